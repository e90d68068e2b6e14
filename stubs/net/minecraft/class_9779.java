// Stand-in for the game's render tick counter: passed through, never read.
package net.minecraft;

public class class_9779 {
}
