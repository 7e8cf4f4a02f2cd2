/*
 * Shared client drawing helpers and colours for the bingo screens. They cover text that is shrunk
 * to fit a width and centred, a one-pixel rectangle outline, and a lookup from round number to the
 * translated goal text.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.game.BingoCard;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class BingoGUI {
	/**
	 * Colours are ARGB with full alpha.
	 */
	public static final int GOLD = 0xFFFFE88D;
	public static final int DARK_TEXT = 0xFF2E050E;
	public static final int PAPER = 0xFFF3E4C6;
	public static final int DRAWN = 0xFFE8D2A2;
	public static final int MARKED = 0xFFD6B476;
	public static final int HOVER = 0xFFFFE8B0;

	private BingoGUI() {}

	public static void drawFittedCenteredText(class_332 context, class_327 renderer, class_2561 text, int centerX, int y, int maxWidth, int color) {
		drawFittedCenteredText(context, renderer, text, centerX, y, maxWidth, color, 1.0f, true);
	}

	public static void drawFittedCenteredText(class_332 context, class_327 renderer, class_2561 text, int centerX, int y, int maxWidth, int color, float maxScale, boolean shadow) {
		// At least 1, so empty text cannot cause a division by zero below.
		int width = Math.max(1, renderer.method_27525(text));
		// Shrink the text so it fits within maxWidth, never growing past maxScale
		float scale = Math.min(maxScale, (float) maxWidth / width);
		context.method_51448().method_22903();
		// Shifts left so the scaled width is centred on centerX. For width 150 and maxWidth 100
		// the scale is about 0.667, and drawing starts 50 pixels left of centre.
		context.method_51448().method_46416(centerX - width * scale / 2.0f, y, 0.0f);
		context.method_51448().method_22905(scale, scale, 1.0f);
		context.method_51439(renderer, text, 0, 0, color, shadow);
		context.method_51448().method_22909();
	}

	public static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
		context.method_25294(x, y, x + width, y + 1, color);
		context.method_25294(x, y + height - 1, x + width, y + height, color);
		context.method_25294(x, y, x + 1, y + height, color);
		context.method_25294(x + width - 1, y, x + width, y + height, color);
	}

	public static class_2561 getGoalText(int round) {
		return class_2561.method_43471(switch (round) {
			case BingoCard.ROUND_THREE_LINES -> "gui.casino_roulette.bingo.goal.three_lines";
			case BingoCard.ROUND_FULL_CARD -> "gui.casino_roulette.bingo.goal.full_card";
			// Any round other than the three-lines and full-card constants falls back to the
			// one-line goal.
			default -> "gui.casino_roulette.bingo.goal.one_line";
		});
	}
}
