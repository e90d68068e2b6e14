/*
 * Injects at the head of class_329.method_1753, draws its own layout and then cancels the call, so
 * the body of that method does not run. renderMainHud chooses which of the target's own methods to
 * keep based on field_1761.method_2920(), then calls private helpers that each work out a position
 * and a fill fraction. Each helper passes these to drawBar, which stacks rectangles and a label.
 * renderStatusBars reads and rewrites the target's fields field_2012, field_2014, field_2032 and
 * field_2033 on every call to drive the health border.
 */
package systems.norvora.hudbars.mixin;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1316;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Instance methods cast this to class_329 because Mixin merges this code into that class at
 * runtime.
 */
@Mixin(class_329.class)
public class InGameHudMixin {
	@Inject(method = "method_1753", at = @At("HEAD"), cancellable = true)
	private void renderMainHud(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		class_329 hud = (class_329) (Object) this;

		class_310 client = hud.field_2035;
		class_746 player = client.field_1724;
		// In game mode field_9219 the result of method_1739().method_1978 is drawn in place of
		// method_1759.
		if (client.field_1761.method_2920() == class_1934.field_9219) {
			hud.method_1739().method_1978(context);
		} else {
			hud.method_1759(context, tickCounter);
		}
		// With no player this returns before ci.cancel(), so the target method's own body still
		// runs after the calls above.
		if (player == null) {
			return;
		}

		// Left edge of a 182-wide strip centred on the screen; a width of 854 gives 427 - 91 =
		// 336.
		int centerX = context.method_51421() / 2 - 91;
		// The jump bar reuses centerX, so it lines up with the 183-wide experience bar.
		class_1316 jumpingMount = client.field_1724.method_45773();
		if (jumpingMount != null) {
			this.renderMountJumpBar(jumpingMount, context, centerX);
		}
		// Creative and spectator show no status or experience bars.
		boolean survivalLike = client.field_1761.method_2920() != class_1934.field_9220
				&& client.field_1761.method_2920() != class_1934.field_9219;
		if (survivalLike) {
			this.renderStatusBars(context);
		}
		// Called in every game mode; the helper itself does nothing when method_1734 returns null.
		this.renderMountHealth(context);
		if (survivalLike) {
			this.renderExperienceBar(context, centerX);
		}
		// Outside field_9219 method_1749 runs; in field_9219 method_71054 runs only when
		// method_7325 is true.
		if (client.field_1761.method_2920() != class_1934.field_9219) {
			hud.method_1749(context);
		} else if (player.method_7325()) {
			hud.method_1739().method_71054(context);
		}
		hud.method_1736(context, tickCounter);
		// Cancelling here stops the target body, so only the calls above reach the screen.
		ci.cancel();
	}

	@Unique
	private void renderStatusBars(class_332 context) {
		class_329 hud = (class_329) (Object) this;

		class_1657 player = hud.method_1737();
		if (player != null) {
			int lastHealth = class_3532.method_15386(player.method_6032());
			// Blinks while field_2032 is ahead of method_1738() and the gap divided by 3 is odd: a
			// gap of 9 gives 3 (on), and a gap of 12 gives 4 (off).
			boolean blinking = hud.field_2032 > hud.method_1738()
					&& ((hud.field_2032 - hud.method_1738()) / 3L) % 2L == 1L;

			// Track health changes for the blinking border
			long now = class_156.method_658();
			// A drop restarts the timer and sets the blink target 20 past method_1738(); a rise
			// sets it 10 past; both need field_6008 above 0.
			if (lastHealth < hud.field_2014 && player.field_6008 > 0) {
				hud.field_2012 = now;
				hud.field_2032 = hud.method_1738() + 20;
			} else if (lastHealth > hud.field_2014 && player.field_6008 > 0) {
				hud.field_2012 = now;
				hud.field_2032 = hud.method_1738() + 10;
			}

			// After more than 1000 units of method_658 since the last change, field_2033 catches
			// up to the current health, so the bar stops showing a difference.
			if (now - hud.field_2012 > 1000L) {
				hud.field_2014 = lastHealth;
				hud.field_2033 = lastHealth;
				hud.field_2012 = now;
			}

			hud.field_2014 = lastHealth;
			// health lags lastHealth until that catch-up, and the gap between them selects the
			// pink or white border.
			int health = hud.field_2033;
			int x = context.method_51421() / 2 - 91;
			int right = context.method_51421() / 2 + 91;
			int y = context.method_51443() - 39;
			// Taking the largest of the attribute, health and lastHealth keeps lastHealth / max at
			// or below 1.
			float maxHealthFloat = (float) Math.max(
					player.method_45325(class_5134.field_23716),
					Math.max(health, lastHealth));
			int absorption = class_3532.method_15386(player.method_6067());
			int rows = class_3532.method_15386((maxHealthFloat + absorption) / 2.0F / 10.0F);
			// rowSpacing is 10 for 2 rows, 8 for 4 rows, and bottoms out at 3 from 9 rows on; (20
			// + 4) / 2 / 10 = 1.2 is the value passed to method_15386 for rows.
			int rowSpacing = Math.max(10 - (rows - 2), 3);

			renderArmor(context, player, y, rows, rowSpacing, x);
			renderHealthBar(context, player, x, y, maxHealthFloat, lastHealth, health, absorption, blinking);

			this.renderFood(context, player, y, right);
			this.renderAir(context, player, y, right);
		}
	}

	/**
	 * Mount bar sits at width / 2 + 12, 52 above the bottom; passing the same health twice and no
	 * blinking always gives a black border.
	 */
	private void renderMountHealth(class_332 context) {
		class_329 hud = (class_329) (Object) this;
		class_1309 mount = hud.method_1734();
		if (mount != null) {
			int health = (int) Math.ceil(mount.method_6032());
			int screenHeight = context.method_51443();
			int screenWidth = context.method_51421();
			int baseX = screenWidth / 2 + 12;
			int baseY = screenHeight - 52;
			renderHealthBar(context, mount, baseX, baseY, mount.method_6063(), health, health, 0, false);
		}
	}

	private void renderHealthBar(class_332 context, class_1309 entity, int x, int y, float maxHealthFloat,
			int lastHealth, int health, int absorption, boolean blinking) {
		String healthText;
		int color;

		int barWidth = 80;
		int barHeight = 10;
		// The cast truncates, so 20.5 becomes 20; with a maximum of 0 the float division below
		// gives infinity or NaN rather than throwing.
		int maxHealth = (int) maxHealthFloat;

		// Offset y so the upper border is at the original mixin y
		y -= 8;

		int borderColor;
		// Border priority: white for blinking plus a change, red for blinking alone, pink for a
		// change alone, else black.
		if (blinking && lastHealth != health) {
			borderColor = 0xFFFFFFFF;
		} else if (blinking) {
			borderColor = 0xFFFF0000;
		} else if (lastHealth != health) {
			borderColor = 0xFFFF80FF;
		} else {
			borderColor = 0xFF000000;
		}
		// The first matching effect wins, so field_5899 overrides field_5920, method_32314 and
		// absorption.
		if (entity.method_6059(class_1294.field_5899)) {
			color = 0xFF004400;
		} else if (entity.method_6059(class_1294.field_5920)) {
			color = 0xFF000000;
		} else if (entity.method_32314()) {
			color = 0xFF00FFFF;
		} else if (absorption > 0) {
			color = 0xFFAAAA00;
		} else {
			color = 0xFF55AA00;
		}

		float healthPercentage = (float) lastHealth / maxHealth;
		// The text adds absorption but the fill does not: 14 health and 4 absorption out of 20
		// shows "18/20" over a 0.7 fill, 56 of 80 pixels.
		healthText = "%d/%d".formatted(lastHealth + absorption, maxHealth);

		drawBar(context, x, y, barWidth, barHeight, healthPercentage, color, borderColor, healthText, 0, 0);
	}

	@Unique
	private static int getArmorToughness(class_1309 livingEntity) {
		return class_3532.method_15357(livingEntity.method_45325(class_5134.field_23725));
	}

	@Unique
	private static int computeArmorColor(float armorPercentage) {
		int red = (int) (170.0F * (1.0F - armorPercentage));
		int green = (int) (255.0F * armorPercentage);
		int blue = (int) (85.0F + 170.0F * armorPercentage);
		return 0xFF000000 | (red << 16) | (green << 8) | blue;
	}

	@Unique
	private static void renderArmor(class_332 context, class_1657 player, int baseY, int rows, int rowSpacing,
			int x) {
		// Armor bar
		int armorLevel = player.method_6096();
		int armorToughness = getArmorToughness(player);
		if (armorLevel > 0) {
			int barWidth = 80;
			int barHeight = 10;
			// Rises one rowSpacing per extra health row plus 21 above baseY, so with 2 rows at
			// spacing 10 it ends 31 above baseY.
			int posY = baseY - (rows - 1) * rowSpacing - 21;

			// Both fractions are over 20: armor 10 with toughness 4 fills half the bar, with a
			// darker inner strip over the first 20%.
			float armorPercentage = armorLevel / 20.0F;
			float toughnessPercentage = armorToughness / 20.0F;
			int color = computeArmorColor(armorPercentage);
			String armorText = "%d/%d".formatted(armorLevel, 20);

			drawBar(context, x, posY, barWidth, barHeight, armorPercentage, color, 0xFF000000, armorText,
					toughnessPercentage, generateSubBarColor(color));
		}
	}

	private void renderMountJumpBar(class_1316 mount, class_332 context, int x) {
		class_329 hud = (class_329) (Object) this;
		class_310 client = hud.field_2035;

		// Default parameters
		int screenHeight = context.method_51443();
		int y = screenHeight - 68; // Default y

		float jumpStrength = client.field_1724.method_3151();
		int barColor = 0xFF00FF00;
		int borderColor = 0xFFFFFFFF;
		String text = "";

		int innerBarColor = 0xFFFF0000;

		// A positive method_45327 sets the inner fraction to 1, so the red inner bar covers the
		// whole 182-pixel bar.
		float innerPercentage = mount.method_45327() > 0 ? 1.0f : 0.0f;
		drawBar(context, x, y, 182, 5, jumpStrength, barColor, borderColor, text, innerPercentage, innerBarColor);
	}

	private void renderExperienceBar(class_332 context, int x) {
		class_329 hud = (class_329) (Object) this;
		class_310 client = hud.field_2035;
		class_746 player = client.field_1724;

		if (player == null) {
			return;
		}
		int screenHeight = context.method_51443();
		int experienceNeededForNextLevel = player.method_7349();

		// Skipped when method_7349 is 0 or less; with 100 needed and field_7510 at 0.25 the label
		// reads "25/100 (level)".
		if (experienceNeededForNextLevel > 0) {
			int experienceGotForThisLevel = (int) (player.field_7510 * experienceNeededForNextLevel);
			int experienceLevel = player.field_7520;

			int barWidth = 183;
			int barHeight = 10;
			// The fraction is first cut to whole pixels of the 183-wide bar and then divided back
			// before drawBar.
			int filledWidth = (int) (player.field_7510 * barWidth);

			int y = screenHeight - 34;
			String experienceText = "%d/%d (%d)".formatted(experienceGotForThisLevel, experienceNeededForNextLevel,
					experienceLevel);

			drawBar(context, x, y, barWidth, barHeight, (float) filledWidth / barWidth, 0xFFAAAA00, 0xFF000000,
					experienceText, 0, 0);
		}
	}

	private void renderFood(class_332 context, class_1657 player, int top, int right) {
		// Food bar
		class_1702 hungerManager = player.method_7344();
		int foodLevel = hungerManager.method_7586();
		float saturationLevel = hungerManager.method_7589();
		int barWidth = 80;
		int barHeight = 10;
		// right - 80 + 1 puts the bar at width / 2 + 12, the same x as the mount health bar, and
		// top - 8 matches the health bar's row.
		int x = right - barWidth + 1;
		int y = top - 8;

		int color;

		// field_5903 is checked before field_5922, and both override the level thresholds: 20, 18
		// to 19, 7 to 17, 1 to 6, and 0.
		if (player.method_6059(class_1294.field_5903)) {
			color = 0xFFAA55AA; // hunger color
		} else if (player.method_6059(class_1294.field_5922)) {
			color = 0xFF00FF00; // saturation color if needed
		} else {
			if (foodLevel >= 20) {
				color = 0xFF00FF00; // Green for full food
			} else if (foodLevel >= 18) {
				color = 0xFF33FF00; // Green for very well fed
			} else if (foodLevel > 6) {
				color = 0xFF66FF00; // Yellow-green for hungry
			} else if (foodLevel > 0) {
				color = 0xFFFFFF00; // Yellowish for very hungry
			} else {
				color = 0xFFFF0000; // Red for starving
			}
		}

		float foodPercentage = (float) foodLevel / 20;
		// Saturation is truncated in the label: food 17 with saturation 3.6 reads "17(3)/20", and
		// the inner strip spans 3.6 / 20 = 0.18 of the bar.
		String foodText = "%d(%d)/%d".formatted(foodLevel, (int) saturationLevel, 20);
		float saturationPercentage = saturationLevel / 20;
		drawBar(context, x, y, barWidth, barHeight, foodPercentage,
				color, 0xFF000000, foodText, saturationPercentage, generateSubBarColor(color));
	}

	private void renderAir(class_332 context, class_1657 player, int top, int right) {
		// Air bar
		int air = player.method_5669();
		int maxAir = player.method_5748();
		int barWidth = 80;
		int barHeight = 10;
		int x = right - barWidth + 1;
		// Sits 14 pixels above the food bar, and is drawn only while air is below its maximum or
		// method_5777(field_15517) holds.
		int y = top - 22;

		if (air < maxAir || player.method_5777(class_3486.field_15517)) {
			float airPercentage = (float) air / maxAir;
			// A negative air value leaves the fill empty, but the label still shows the raw
			// number.
			if (airPercentage < 0.0f) {
				airPercentage = 0.0f;
			}

			String airText = "%d/%d".formatted(air, maxAir);
			drawBar(context, x, y, barWidth, barHeight, airPercentage, 0xFF00FFFF, 0xFF000000, airText, 0, 0);
		}
	}

	@Unique
	private static void drawBar(class_332 context, int x, int y, int barWidth, int barHeight, float percentage,
			int color, int borderColor, String text, float innerPercentage, int innerColor) {
		// Draw the border and the bar background
		context.method_25294(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, borderColor);
		context.method_25294(x, y, x + barWidth, y + barHeight, 0xFF555555);

		// Draw a filled rectangle for the bar
		int filledWidth = (int) (barWidth * percentage);
		context.method_25294(x, y, x + filledWidth, y + barHeight, color);

		// Draw a filled rectangle for the inner bar over the main bar
		if (innerPercentage > 0) {
			int innerFilledWidth = (int) (barWidth * innerPercentage);
			context.method_25294(x, y, x + innerFilledWidth, y + barHeight, innerColor);
		}

		// Draw the text
		class_327 textRenderer = class_310.method_1551().field_1772;
		context.method_51433(textRenderer, text, x + 2, y + 1, 0xFFFFFFFF, false);
	}

	/**
	 * Halves each channel and keeps alpha, so 0xFF66FF00 becomes 0xFF337F00.
	 */
	@Unique
	private static int generateSubBarColor(int color) {
		// Extract the alpha component if it exists
		int alpha = color & 0xFF000000;

		// Extract the RGB components
		int red = (color & 0x00FF0000) >> 16;
		int green = (color & 0x0000FF00) >> 8;
		int blue = (color & 0x000000FF);

		// Reduce the RGB components by half
		red = Math.max(red / 2, 0);
		green = Math.max(green / 2, 0);
		blue = Math.max(blue / 2, 0);

		// Reconstruct the color with the original alpha
		int result = (red << 16) | (green << 8) | blue;
		return alpha | result;
	}
}
