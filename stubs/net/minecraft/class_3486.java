// Stand-in for the game's fluid tags: water.
package net.minecraft;

public class class_3486 {
	public static final Object field_15517 = "water";
}
