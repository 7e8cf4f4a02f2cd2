/*
 * Client screen for the bingo machine. It draws a fixed 244 by 160 texture, prints balance, card
 * count, status, round goal and card price from the handler, and offers three buttons. Each button
 * sends only its id to the server, which does the buy, deposit or withdraw; nothing changes on the
 * client. Button states are refreshed from the handler every tick and the text is read again every
 * frame.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;
import com.syterel.roulette.screen.widget.CasinoTextureButton;
import com.syterel.roulette.util.TextFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public final class BingoMachineScreen extends class_465<BingoMachineScreenHandler> {
	private static final int SCREEN_WIDTH = 244;
	private static final int SCREEN_HEIGHT = 160;

	private CasinoTextureButton buyCardButton;
	private CasinoTextureButton withdrawButton;

	public BingoMachineScreen(BingoMachineScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		this.field_2792 = SCREEN_WIDTH;
		this.field_2779 = SCREEN_HEIGHT;
		// Push the default labels off-screen
		this.field_25270 = 1000;
		this.field_25268 = 1000;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;

		// Kept in a field so updateButtonState can toggle it; the deposit button below is never
		// disabled.
		this.buyCardButton = new CasinoTextureButton(x + 125, y + 87, 82, 12, GuiTextures.BINGO_BTN_LARGE, button -> {
			this.sendButton(BingoMachineScreenHandler.BUTTON_BUY_CARD);
		}, class_2561.method_43471("button.casino_roulette.bingo.buy_card"));

		this.method_37063(this.buyCardButton);

		this.method_37063(new CasinoTextureButton(x + 38, y + 127, 82, 12, GuiTextures.BINGO_BTN_LARGE, button -> {
			this.sendButton(BingoMachineScreenHandler.BUTTON_OPEN_DEPOSIT);
		}, class_2561.method_43471("button.casino_roulette.bingo.deposit")));

		this.withdrawButton = new CasinoTextureButton(x + 124, y + 127, 82, 12, GuiTextures.BINGO_BTN_LARGE, button -> {
			this.sendButton(BingoMachineScreenHandler.BUTTON_OPEN_WITHDRAW);
		}, class_2561.method_43471("button.casino_roulette.bingo.withdraw"));

		this.method_37063(this.withdrawButton);
		// Set once here so the buttons start in the right state before the first tick.
		this.updateButtonState();
	}

	@Override
	public void method_37432() {
		super.method_37432();
		this.updateButtonState();
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		// Draws the hovered slot's tooltip on top of the rest of the screen.
		this.method_2380(context, mouseX, mouseY);
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		// Texture and region sizes both equal the screen size, so the texture is drawn one to one
		// with no scaling.
		context.method_25290(GuiTextures.BINGO_MACHINE_GUI, x, y, 0.0f, 0.0f, SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// Coordinates are relative to the panel's top-left. Each value line is centred at x 166
		// and shrunk to fit 112 pixels.
		context.method_27534(this.field_22793, class_2561.method_43471("gui.casino_roulette.bingo_machine"), this.field_2792 / 2, 14, BingoGUI.GOLD);
		BingoGUI.drawFittedCenteredText(context, this.field_22793, class_2561.method_43469("gui.casino_roulette.bingo.balance", TextFormat.compact(this.field_2797.getBalance())), 166, 42, 112, 0xFFFFFF);
		BingoGUI.drawFittedCenteredText(context, this.field_22793, class_2561.method_43469("gui.casino_roulette.bingo.cards", this.field_2797.getCardCount()), 166, 54, 112, 0xFFFFFF);
		BingoGUI.drawFittedCenteredText(context, this.field_22793, getStatusText(), 166, 66, 112, getStatusColor());
		BingoGUI.drawFittedCenteredText(context, this.field_22793, class_2561.method_43469("gui.casino_roulette.bingo.round", this.field_2797.getBingoRound(), BingoGUI.getGoalText(this.field_2797.getBingoRound())), 166, 78, 112, BingoGUI.GOLD);
		BingoGUI.drawFittedCenteredText(context, this.field_22793, class_2561.method_43469("gui.casino_roulette.bingo.card_price", TextFormat.compact(this.field_2797.getCardPrice())), 166, 103, 112, 0xFFFFFF);
	}

	private class_2561 getStatusText() {
		return switch (this.field_2797.getPhase()) {
			// Running shows the current number and the seconds; finished shows only the seconds.
			case BingoMachineBlockEntity.PHASE_RUNNING -> class_2561.method_43469("gui.casino_roulette.bingo.running", this.field_2797.getCurrentNumber(), this.field_2797.getCountdownSeconds());
			case BingoMachineBlockEntity.PHASE_FINISHED -> class_2561.method_43469("gui.casino_roulette.bingo.finished", this.field_2797.getCountdownSeconds());
			// PHASE_WAITING: waiting for players when no cards are sold, otherwise counting down to
			// start.
			default -> this.field_2797.getCardCount() == 0
					? class_2561.method_43471("gui.casino_roulette.bingo.waiting_players")
					: class_2561.method_43469("gui.casino_roulette.bingo.starting", this.field_2797.getCountdownSeconds());
		};
	}

	private int getStatusColor() {
		// Gold while the round is finished, a fixed other colour in every other phase.
		return this.field_2797.getPhase() == BingoMachineBlockEntity.PHASE_FINISHED ? BingoGUI.GOLD : 0xFF77DDCA;
	}

	private void updateButtonState() {
		if (this.buyCardButton != null) {
			// A card can be bought only while waiting and only when the balance covers the price.
			// With a price of 50, a balance of 50 enables the button and 49 does not.
			this.buyCardButton.field_22763 = this.field_2797.getPhase() == BingoMachineBlockEntity.PHASE_WAITING
					&& this.field_2797.getBalance() >= this.field_2797.getCardPrice();
		}
		if (this.withdrawButton != null) {
			// Withdraw needs any positive balance, whatever the phase.
			this.withdrawButton.field_22763 = this.field_2797.getBalance() > 0L;
		}
	}

	private void sendButton(int buttonId) {
		// Sends the id with this menu's sync id, so the server passes it to method_7604 of the
		// matching handler.
		if (this.field_22787 != null && this.field_22787.field_1761 != null) {
			this.field_22787.field_1761.method_2900(this.field_2797.field_7763, buttonId);
		}
	}
}
