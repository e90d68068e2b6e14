// Stand-in for the game's client: the player, the interaction manager and the text renderer.
package net.minecraft;

public class class_310 {
	static final class_310 INSTANCE = new class_310();
	public class_746 field_1724;
	public class_636 field_1761 = new class_636();
	public class_327 field_1772 = new class_327();

	public static class_310 method_1551() {
		return INSTANCE;
	}
}
