// Stand-in for the game's in-game HUD: holds the health-blink state and prints the game's own parts.
package net.minecraft;

public class class_329 {
	public class_310 field_2035 = class_310.method_1551();
	public long field_2032;
	public long field_2012;
	public int field_2014;
	public int field_2033;
	public int ticks;

	public void method_1753(class_332 context, class_9779 tickCounter) {
		System.out.println("original render");
	}

	public class_365 method_1739() {
		return new class_365();
	}

	public void method_1759(class_332 context, class_9779 tickCounter) {
		System.out.println("hotbar");
	}

	public void method_1749(class_332 context) {
		System.out.println("held item tooltip");
	}

	public void method_1736(class_332 context, class_9779 tickCounter) {
		System.out.println("method_1736");
	}

	public class_1657 method_1737() {
		return field_2035.field_1724;
	}

	public int method_1738() {
		return ticks;
	}

	/**
	 * Throws when there is no player, whereas the game's HUD returns null then.
	 */
	public class_1309 method_1734() {
		return field_2035.field_1724.vehicle;
	}
}
