/*
 * Draws the client side of the withdraw screen: a fixed 174 by 166 background centred in the
 * window, and a single withdraw button that is enabled only while the shown balance is above zero.
 * Pressing the button sends the withdraw button id to the server for the open handler. Balance
 * updates that arrive later pass through updateBalance into the handler.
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
public final class RouletteWithdrawScreen extends class_465<RouletteWithdrawScreenHandler> {
    private CasinoTextureButton withdrawButton;
    private long currentBalance;

    public RouletteWithdrawScreen(RouletteWithdrawScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 174;
        this.field_2779 = 166;
        // Move the default title labels off-screen.
        this.field_25270 = 1000;
        this.field_25268 = 1000;
        this.currentBalance = handler.getBalance();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel. In an 854 pixel wide window, baseX is (854 - 174) / 2 = 340, and the
        // button sits 46 pixels in from there.
        int baseX = (this.field_22789 - this.field_2792) / 2;
        int baseY = (this.field_22790 - this.field_2779) / 2;

        this.withdrawButton = new CasinoTextureButton(baseX + 46, baseY + 2, 82, 12, GuiTextures.BTN_LARGE, button -> sendButton(RouletteWithdrawScreenHandler.BUTTON_WITHDRAW), class_2561.method_43471("button.casinorocket.withdraw"));
        this.method_37063(this.withdrawButton);
        updateButtonState();
    }

    @Override
    public void method_37432() {
        super.method_37432();
        // The check runs again on every tick, so the button follows balance changes that arrive
        // after init.
        updateButtonState();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        context.method_25302(GuiTextures.WITHDRAW_GUI, x, y, 0, 0, this.field_2792, this.field_2779);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    private void sendButton(int id) {
        // The handler's sync id tells the server which open screen the click belongs to. Without a
        // client or interaction manager, the click is dropped.
        if (this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        }
    }

    private void updateButtonState() {
        if (this.withdrawButton != null) {
            this.withdrawButton.field_22763 = this.currentBalance > 0L;
        }
    }

    public void updateBalance(long balance) {
        // Negative balances are shown as zero. On the client, setBalance sends nothing, because
        // the player is not a server player.
        this.currentBalance = Math.max(0L, balance);
        this.field_2797.setBalance(this.currentBalance);
    }
}
