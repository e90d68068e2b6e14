// Stand-in for the game's jumping mount.
package net.minecraft;

public interface class_1316 {
	int method_45327();
}
