// Stand-in for the game's text renderer: passed to the draw context, never read.
package net.minecraft;

public class class_327 {
}
