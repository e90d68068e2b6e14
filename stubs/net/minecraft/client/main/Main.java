// Stand-in for the game's client: reads frames of state from the file named by its first argument and renders the
// HUD once for each frame. The keys are listed at the top of stubs/frames.txt.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1316;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public class Main {
	static class Mount extends class_1309 implements class_1316 {
		int cooldown;

		@Override
		public int method_45327() {
			return cooldown;
		}
	}

	/**
	 * The game's Main parses launch options and starts the client. Here the first argument names a
	 * frame file instead, and each frame's keys change state that was kept from earlier frames
	 * before the HUD renders once.
	 */
	public static void main(String[] args) throws Exception {
		class_310 client = class_310.method_1551();
		class_746 player = new class_746();
		Mount mount = new Mount();
		class_329 hud = new class_329();
		class_332 context = new class_332();
		client.field_1724 = player;
		int frame = 0;
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			for (String word : line.strip().split("\\s+")) {
				String key = word.substring(0, word.indexOf('='));
				String value = word.substring(word.indexOf('=') + 1);
				float number = value.matches("-?[0-9.]+") ? Float.parseFloat(value) : 0;
				switch (key) {
					case "player" -> client.field_1724 = value.equals("none") ? null : player;
					case "mode" -> {
						int mode = List.of("survival", "creative", "adventure", "spectator").indexOf(value);
						client.field_1761.mode = class_1934.values()[mode];
						player.spectator = client.field_1761.mode == class_1934.field_9219;
					}
					case "health" -> player.health = number;
					case "absorption" -> player.absorption = number;
					case "maxhealth" -> player.attributes.put(class_5134.field_23716, (double) number);
					case "toughness" -> player.attributes.put(class_5134.field_23725, (double) number);
					case "armor" -> player.armor = (int) number;
					case "hurt" -> player.field_6008 = (int) number;
					case "frozen" -> player.frozen = Boolean.parseBoolean(value);
					case "effects" -> player.effects = Set.of(value.split(","));
					case "food" -> player.hunger.food = (int) number;
					case "saturation" -> player.hunger.saturation = number;
					case "air" -> player.air = (int) number;
					case "maxair" -> player.maxAir = (int) number;
					case "underwater" -> player.underWater = Boolean.parseBoolean(value);
					case "xp" -> player.field_7510 = number;
					case "xpneeded" -> player.experienceNeeded = (int) number;
					case "level" -> player.field_7520 = (int) number;
					case "riding" -> player.vehicle = Boolean.parseBoolean(value) ? mount : null;
					case "mounthealth" -> mount.health = number;
					case "mountmax" -> mount.attributes.put(class_5134.field_23716, (double) number);
					case "cooldown" -> mount.cooldown = (int) number;
					case "jump" -> player.jumpStrength = number;
					case "width" -> context.width = (int) number;
					case "height" -> context.height = (int) number;
					case "ticks" -> hud.ticks = (int) number;
					case "pause" -> Thread.sleep((long) number);
					default -> throw new IllegalArgumentException("unknown key: " + key);
				}
			}
			System.out.println("frame " + ++frame);
			hud.method_1753(context, new class_9779());
		}
	}
}
