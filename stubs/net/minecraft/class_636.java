// Stand-in for the game's client interaction manager: holds the game mode.
package net.minecraft;

public class class_636 {
	public class_1934 mode = class_1934.field_9215;

	public class_1934 method_2920() {
		return mode;
	}
}
