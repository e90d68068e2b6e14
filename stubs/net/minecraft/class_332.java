// Stand-in for the game's draw context: prints each draw call instead of drawing it.
package net.minecraft;

public class class_332 {
	public int width = 427;
	public int height = 240;

	public int method_51421() {
		return width;
	}

	public int method_51443() {
		return height;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		System.out.printf("fill %d %d %d %d %08X%n", x1, y1, x2, y2, color);
	}

	public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		System.out.printf("text %d %d %08X %s%n", x, y, color, text);
	}
}
