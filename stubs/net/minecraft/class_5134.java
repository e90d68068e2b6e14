// Stand-in for the game's entity attributes: max health, armor toughness.
package net.minecraft;

public class class_5134 {
	public static final Object field_23716 = "maxhealth";
	public static final Object field_23725 = "toughness";
}
