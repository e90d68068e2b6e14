// Stand-in for the game's status effects: poison, wither, hunger, saturation.
package net.minecraft;

public class class_1294 {
	public static final Object field_5899 = "poison";
	public static final Object field_5920 = "wither";
	public static final Object field_5903 = "hunger";
	public static final Object field_5922 = "saturation";
}
