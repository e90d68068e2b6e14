// Stand-in for the game's player: experience, hunger and whether it spectates.
package net.minecraft;

public class class_1657 extends class_1309 {
	public float field_7510;
	public int field_7520;
	public int experienceNeeded = 7;
	public boolean spectator;
	public class_1702 hunger = new class_1702();

	public boolean method_7325() {
		return spectator;
	}

	public int method_7349() {
		return experienceNeeded;
	}

	public class_1702 method_7344() {
		return hunger;
	}
}
