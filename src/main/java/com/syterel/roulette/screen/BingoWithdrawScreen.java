/*
 * Client screen for the bingo withdraw menu. It draws the withdraw texture, offers one withdraw
 * button, and keeps a local balance copy that decides whether that button is active. The button
 * passes BUTTON_WITHDRAW through field_1761.method_2900 with the handler's sync id, and
 * updateBalance lets incoming balance values refresh both the copy and the handler.
 */
package com.syterel.roulette.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.syterel.roulette.screen.widget.CasinoTextureButton;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_757;

@Environment(EnvType.CLIENT)
public final class BingoWithdrawScreen extends class_465<BingoWithdrawScreenHandler> {
    private CasinoTextureButton withdrawButton;
    private long currentBalance;

    public BingoWithdrawScreen(BingoWithdrawScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        field_2792 = 174;
        field_2779 = 166;
        // Both fields are set to 1000, far outside the 174 by 166 background, and method_2388
        // draws nothing.
        field_25270 = 1000;
        field_25268 = 1000;
        currentBalance = handler.getBalance();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the 174 by 166 panel: a 400 by 300 window gives x 113 and y 67.
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        withdrawButton = new CasinoTextureButton(x + 46, y + 2, 82, 12, GuiTextures.BINGO_BTN_LARGE,
                button -> sendButton(BingoWithdrawScreenHandler.BUTTON_WITHDRAW),
                class_2561.method_43471("button.casinorocket.withdraw"));
        method_37063(withdrawButton);
        updateButtonState();
    }

    @Override
    public void method_37432() {
        super.method_37432();
        // Re-evaluated every tick so the button follows balance changes that arrive after init.
        updateButtonState();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        context.method_25302(GuiTextures.BINGO_WITHDRAW_GUI, x, y, 0, 0, field_2792, field_2779);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    public void updateBalance(long amount) {
        // Negative amounts are clamped to zero before being passed on to the handler, which clamps
        // again.
        currentBalance = Math.max(0L, amount);
        field_2797.setBalance(currentBalance);
    }

    private void updateButtonState() {
        if (withdrawButton != null) {
            // The button is active only with a positive balance, so a zero balance cannot send a
            // withdraw.
            withdrawButton.field_22763 = currentBalance > 0L;
        }
    }

    private void sendButton(int id) {
        if (field_22787 != null && field_22787.field_1761 != null) {
            field_22787.field_1761.method_2900(field_2797.field_7763, id);
        }
    }
}
