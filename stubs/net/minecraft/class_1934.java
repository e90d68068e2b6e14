// Stand-in for the game's game modes: survival, creative, adventure, spectator.
package net.minecraft;

public enum class_1934 {
	field_9215, field_9220, field_9216, field_9219
}
