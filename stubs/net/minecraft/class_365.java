// Stand-in for the game's spectator HUD: prints the parts that are asked for.
package net.minecraft;

public class class_365 {
	public void method_1978(class_332 context) {
		System.out.println("spectator menu");
	}

	public void method_71054(class_332 context) {
		System.out.println("spectator HUD");
	}
}
