/*
 * Client screen for the roulette deposit menu. It draws the shared bet texture, one deposit
 * button, and the current total in green at the top. The total starts from the handler and is
 * later replaced through updateTotalAmount, and the button is enabled or disabled every tick from
 * that value.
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
public final class RouletteDepositScreen extends class_465<RouletteDepositScreenHandler> {
    private CasinoTextureButton depositButton;
    private long currentTotal;

    public RouletteDepositScreen(RouletteDepositScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        field_2792 = 174;
        field_2779 = 166;
        field_25270 = 1000;
        field_25268 = 1000;
        currentTotal = handler.getTotalMoney();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the 174 by 166 panel the same way the background is drawn, so the button at +46,
        // +2 lines up with the texture.
        int baseX = (field_22789 - field_2792) / 2;
        int baseY = (field_22790 - field_2779) / 2;

        // The button sends BUTTON_DEPOSIT to the server's button handler.
        depositButton = new CasinoTextureButton(
                baseX + 46,
                baseY + 2,
                29,
                12,
                GuiTextures.BTN_SMALL,
                btn -> this.sendButton(RouletteDepositScreenHandler.BUTTON_DEPOSIT),
                class_2561.method_43471("button.casinorocket.bet")
        );
        method_37063(depositButton);
        updateButtonState();
    }

    @Override
    public void method_37432() {
        super.method_37432();
        updateButtonState();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        context.method_25302(GuiTextures.BET_GUI, x, y, 0, 0, field_2792, field_2779);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        String formatted = TextFormat.compact(currentTotal);
        int textWidth = field_22793.method_1727(formatted);
        // Right-aligns the text to x 105 but never starts it left of 79. A 20-pixel-wide string is
        // drawn at 85, and a 40-pixel-wide one at 79.
        int drawX = Math.max(105 - textWidth, 79);
        context.method_51433(field_22793, formatted, drawX, 4, 0x00AA00, true);
    }

    private void sendButton(int id) {
        if (field_22787 != null && field_22787.field_1761 != null) {
            field_22787.field_1761.method_2900(field_2797.field_7763, id);
        }
    }

    private void updateButtonState() {
        if (depositButton != null) {
            // The button is active only for a positive total, which is re-read here every tick.
            depositButton.field_22763 = currentTotal > 0;
        }
    }

    public void updateTotalAmount(long amount) {
        // Stored as given, without clamping, so a value of zero or less disables the button on the
        // next tick.
        this.currentTotal = amount;
    }
}
