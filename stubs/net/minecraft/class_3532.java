// Stand-in for the game's math helper: whole-number ceiling and floor.
package net.minecraft;

public class class_3532 {
	public static int method_15386(float value) {
		return (int) Math.ceil(value);
	}

	public static int method_15357(double value) {
		return (int) Math.floor(value);
	}
}
