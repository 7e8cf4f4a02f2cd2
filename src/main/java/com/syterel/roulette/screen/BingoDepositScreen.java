/*
 * Client screen for the deposit menu. It draws the deposit texture, shows the total money placed
 * in the slots, and offers one bet button. The total starts from the handler and is replaced
 * through updateTotalAmount when a new figure arrives. Each tick the button is enabled only while
 * that total is above zero, and pressing it sends BUTTON_DEPOSIT to the server.
 */
package com.syterel.roulette.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.syterel.roulette.screen.widget.CasinoTextureButton;
import com.syterel.roulette.util.TextFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_757;

@Environment(EnvType.CLIENT)
public final class BingoDepositScreen extends class_465<BingoDepositScreenHandler> {
	private CasinoTextureButton depositButton;
	private long currentTotal;

	public BingoDepositScreen(BingoDepositScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		this.field_2792 = 174;
		this.field_2779 = 166;
		// Push the default labels off-screen
		this.field_25270 = 1000;
		this.field_25268 = 1000;
		this.currentTotal = handler.getTotalMoney();
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		this.depositButton = new CasinoTextureButton(
				x + 46,
				y + 2,
				29,
				12,
				GuiTextures.BINGO_BTN_SMALL,
				button -> this.sendButton(BingoDepositScreenHandler.BUTTON_DEPOSIT),
				class_2561.method_43471("button.casinorocket.bet")
		);
		this.method_37063(depositButton);
		// Called here as well as in method_37432, so the button has the right state on the first
		// frame.
		this.updateButtonState();
	}

	@Override
	public void method_37432() {
		super.method_37432();
		this.updateButtonState();
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		RenderSystem.setShader(class_757::method_34542);
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		context.method_25302(GuiTextures.BINGO_DEPOSIT_GUI, x, y, 0, 0, this.field_2792, this.field_2779);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		String total = TextFormat.compact(this.currentTotal);
		int totalWidth = this.field_22793.method_1727(total);
		// Right-aligns the total to end at x 105 but never starts it left of 79. A 20-pixel string
		// starts at 85; a 40-pixel one starts at 79 and runs past 105.
		int totalX = Math.max(105 - totalWidth, 79);
		context.method_51433(this.field_22793, total, totalX, 4, 0x00AA00, true);
	}

	public void updateTotalAmount(long totalAmount) {
		this.currentTotal = totalAmount;
	}

	private void updateButtonState() {
		if (this.depositButton != null) {
			this.depositButton.field_22763 = this.currentTotal > 0L;
		}
	}

	private void sendButton(int buttonId) {
		// Does nothing when the client or its interaction manager is absent.
		if (this.field_22787 != null && this.field_22787.field_1761 != null) {
			this.field_22787.field_1761.method_2900(this.field_2797.field_7763, buttonId);
		}
	}
}
