/*
 * Shows a bingo card on the client as a 5x5 grid of numbers drawn over a background texture, with
 * column letters and a status line. Every number, mark, phase and countdown comes from the screen
 * handler. A left click on an unmarked cell sends the cell's index as a button id to the server,
 * and the claim button sends BUTTON_CLAIM. The claim button is enabled again on every tick from
 * the handler's canClaim, so it follows the synced state.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;
import com.syterel.roulette.game.BingoCard;
import com.syterel.roulette.screen.widget.CasinoTextureButton;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public final class BingoCardScreen extends class_465<BingoCardScreenHandler> {
    private static final int SCREEN_WIDTH = 220;
    private static final int SCREEN_HEIGHT = 224;
    private static final int GRID_X = 40;
    private static final int GRID_Y = 52;
    private static final int CELL_SIZE = 28;
    private static final float GRID_NUMBER_EXTRA_PIXELS = 2.0F;

    private CasinoTextureButton claimButton;

    public BingoCardScreen(BingoCardScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        field_2792 = SCREEN_WIDTH;
        field_2779 = SCREEN_HEIGHT;
        // These two label coordinates are set to 1000, which places the default labels outside the
        // 220x224 panel.
        field_25270 = 1000;
        field_25268 = 1000;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centers the panel. The same calculation is repeated wherever screen coordinates are
        // needed, so the positions always match.
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;

        // The claim button sends BUTTON_CLAIM. Cell clicks send 0-24, so the claim id must stay
        // outside that range.
        claimButton = new CasinoTextureButton(
                x + 69,
                y + 198,
                82,
                12,
                GuiTextures.BINGO_BTN_LARGE,
                button -> sendButton(BingoCardScreenHandler.BUTTON_CLAIM),
                class_2561.method_43471("button.casino_roulette.bingo.claim")
        );

        method_37063(claimButton);
        updateButtonState();
    }

    @Override
    public void method_37432() {
        // The button state is refreshed every tick because canClaim depends on values the server
        // keeps changing.
        super.method_37432();
        updateButtonState();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;

        context.method_25290(GuiTextures.BINGO_CARD_GUI, x, y, 0.0F, 0.0F, SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH, SCREEN_HEIGHT);
        drawGrid(context, x + GRID_X, y + GRID_Y, mouseX, mouseY);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // The header text is centered on the panel. The status text must fit within 196 of the 220
        // pixels of width.
        context.method_27534(field_22793, class_2561.method_43471("gui.casino_roulette.bingo_card"), field_2792 / 2, 12, BingoGUI.GOLD);
        BingoGUI.drawFittedCenteredText(context, field_22793, getStatusText(), field_2792 / 2, 28, 196, 0xFFFFFF);

        String[] columns = {"B", "I", "N", "G", "O"};
        for (int column = 0; column < columns.length; column++) {
            // Each letter is centered over its column, 10 pixels above the grid.
            context.method_25300(field_22793, columns[column], GRID_X + column * CELL_SIZE + CELL_SIZE / 2, GRID_Y - 10, BingoGUI.GOLD);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button is handled here. Clicks outside the grid go to the default
        // handling.
        if (button == 0) {
            int index = getGridIndex(mouseX, mouseY);
            if (index < 0) {
                return super.method_25402(mouseX, mouseY, button);
            }

            // A click on an already marked cell is taken as handled but sends nothing.
            if (!field_2797.isMarked(index)) {
                sendButton(index);
            }
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    private int getGridIndex(double mouseX, double mouseY) {
        int x = (field_22789 - field_2792) / 2 + GRID_X;
        int y = (field_22790 - field_2779) / 2 + GRID_Y;
        int gridSize = CELL_SIZE * 5;

        // The grid spans 5 * 28 = 140 pixels on each side, and any point outside it returns -1.
        if (mouseX < x || mouseX >= x + gridSize || mouseY < y || mouseY >= y + gridSize) {
            return -1;
        }

        int column = ((int) mouseX - x) / CELL_SIZE;
        int row = ((int) mouseY - y) / CELL_SIZE;
        // For example, a point 60 pixels right of and 30 pixels below the grid's corner gives
        // column 2 and row 1, so the index is 1 * 5 + 2 = 7.
        return row * 5 + column;
    }

    private void drawGrid(class_332 context, int x, int y, int mouseX, int mouseY) {
        for (int index = 0; index < BingoCard.SIZE; index++) {
            // The index is read row by row: index % 5 gives the column and index / 5 gives the
            // row.
            int left = x + (index % 5) * CELL_SIZE;
            int top = y + (index / 5) * CELL_SIZE;
            int number = field_2797.getNumber(index);

            int color = field_2797.isMarked(index) ? BingoGUI.MARKED : BingoGUI.PAPER;
            // The fill is inset 2 pixels at the top and left and 1 pixel at the right and bottom,
            // which leaves a gap between cells.
            context.method_25294(left + 2, top + 2, left + CELL_SIZE - 1, top + CELL_SIZE - 1, color);

            if (field_2797.canMark(index)) {
                BingoGUI.drawBorder(context, left + 2, top + 2, CELL_SIZE - 3, CELL_SIZE - 3, BingoGUI.DRAWN);
            }

            // The hover outline is drawn only on cells that can be marked, one pixel outside the
            // drawn-number border.
            if (field_2797.canMark(index) && mouseX >= left && mouseX < left + CELL_SIZE && mouseY >= top && mouseY < top + CELL_SIZE) {
                BingoGUI.drawBorder(context, left + 1, top + 1, CELL_SIZE - 1, CELL_SIZE - 1, BingoGUI.HOVER);
            }

            class_2561 label = class_2561.method_43470(Integer.toString(number));
            // The number is scaled up by 2 pixels of height. For example, with a font height of 9,
            // the scale is 11/9, the label is 11 pixels tall, and labelY is top + round(17 / 2) =
            // top + 9.
            float scale = (field_22793.field_2000 + GRID_NUMBER_EXTRA_PIXELS) / field_22793.field_2000;
            int labelY = top + Math.round((CELL_SIZE - field_22793.field_2000 * scale) / 2.0F);
            BingoGUI.drawFittedCenteredText(context, field_22793, label, left + CELL_SIZE / 2, labelY, CELL_SIZE - 5, BingoGUI.DARK_TEXT, scale, false);
        }
    }

    private class_2561 getStatusText() {
        // Any phase other than running or finished shows the waiting text.
        return switch (field_2797.getPhase()) {
            case BingoMachineBlockEntity.PHASE_RUNNING -> class_2561.method_43469("gui.casino_roulette.bingo.card_running", field_2797.getBingoRound(), getGoalText(), field_2797.getCurrentNumber(), field_2797.getCountdownSeconds());
            case BingoMachineBlockEntity.PHASE_FINISHED -> class_2561.method_43471("gui.casino_roulette.bingo.round_finished");
            default -> class_2561.method_43469("gui.casino_roulette.bingo.waiting", field_2797.getCountdownSeconds());
        };
    }

    private class_2561 getGoalText() {
        return BingoGUI.getGoalText(field_2797.getBingoRound());
    }

    private void updateButtonState() {
        if (claimButton != null) {
            claimButton.field_22763 = field_2797.canClaim();
        }
    }

    private void sendButton(int id) {
        if (field_22787 != null && field_22787.field_1761 != null) {
            // The handler's sync id together with the button id lets the server route the click to
            // the matching BingoCardScreenHandler.
            field_22787.field_1761.method_2900(field_2797.field_7763, id);
        }
    }
}
