/*
 * Draws an American roulette table screen and turns clicks into numeric button ids sent to the
 * screen handler. method_25426 builds the bet-choice, amount, spin, deposit and withdraw buttons,
 * placed from the window size, and each one calls sendButton with its id. method_2389 paints the
 * centred background, panels, board and boxes. method_2388 writes the balance, bet, result and
 * status text. Every value shown is read fresh from method_17577() on each draw, and
 * updateButtonState copies the handler's allowed actions onto the buttons after setup and from
 * method_37432. Board digits are painted pixel by pixel from small row bitmaps rather than with
 * the font.
 */
package com.syterel.roulette.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.syterel.roulette.game.RouletteBet;
import com.syterel.roulette.screen.widget.CasinoTextureButton;
import com.syterel.roulette.util.TextFormat;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_757;

@Environment(EnvType.CLIENT)
public final class AmericanRouletteScreen extends class_465<AmericanRouletteScreenHandler> {
    private static final int SCREEN_WIDTH = 286;
    private static final int SCREEN_HEIGHT = 222;
    /**
     * Colours are packed ARGB with the alpha in the top byte, so PANEL_DARK's 0xEE leaves panels
     * slightly see-through over the background.
     */
    private static final int GREEN = 0xFF106B3C;
    private static final int DARK_GREEN = 0xFF063F27;
    private static final int PANEL_GREEN = 0xFF063F27;
    private static final int PANEL_DARK = 0xEE031F15;
    private static final int PANEL_LINE = 0xFF0D8550;
    private static final int RED = 0xFF9A2222;
    private static final int BLACK = 0xFF151515;
    private static final int GOLD = 0xFFFFD75A;

    private static final int MAIN_X = 10;
    private static final int MAIN_WIDTH = 188;
    /**
     * Works out to 206, so the right-hand action column spans 206 to 276 inside the 286-wide
     * screen and leaves an 8-pixel gap after the main column.
     */
    private static final int ACTION_X = MAIN_X + MAIN_WIDTH + 8;
    private static final int ACTION_WIDTH = 70;

    private static final int BOARD_PANEL_Y = 36;
    private static final int BOARD_PANEL_HEIGHT = 52;
    private static final int BOARD_X = 16;
    private static final int BOARD_Y = 48;
    private static final int ZERO_CELL_WIDTH = 16;
    private static final int ZERO_CELL_HEIGHT = 15;
    private static final int NUMBER_CELL_WIDTH = 13;
    /**
     * Number cells are 13 by 10, so the 12-column, 3-row grid covers 156 by 30 pixels beside the
     * two stacked 16 by 15 zero cells.
     */
    private static final int NUMBER_CELL_HEIGHT = 10;
    // Offset of the number grid relative to the board origin
    private static final int NUMBER_START_X = 20;

    private static final int RESULT_PANEL_Y = 92;
    private static final int RESULT_PANEL_HEIGHT = 27;
    private static final int BET_PANEL_Y = 123;
    private static final int BET_PANEL_HEIGHT = 67;
    private static final int BET_BUTTON_X = 13;
    private static final int BET_BUTTON_Y = 127;
    private static final int BET_BUTTON_WIDTH = 59;
    private static final int BET_BUTTON_HEIGHT = 12;
    private static final int BET_BUTTON_GAP_X = 63;
    private static final int BET_BUTTON_GAP_Y = 16;
    private static final int STATUS_PANEL_Y = 198;
    private static final int STATUS_PANEL_HEIGHT = 16;

    private static final int BALANCE_BOX_X = 212;
    private static final int BALANCE_BOX_Y = 124;
    private static final int BALANCE_BOX_WIDTH = 58;
    private static final int BALANCE_BOX_HEIGHT = 15;
    /**
     * Works out to 212 + 29 = 241, the x that both the balance label and the bet-amount label are
     * centred on.
     */
    private static final int BALANCE_LABEL_CENTER_X = BALANCE_BOX_X + BALANCE_BOX_WIDTH / 2;
    private static final int BET_AMOUNT_BOX_X = 226;
    private static final int BET_AMOUNT_BOX_Y = 157;
    private static final int BET_AMOUNT_BOX_WIDTH = 34;
    private static final int BET_AMOUNT_BOX_HEIGHT = 15;

    /**
     * Kept in RouletteBet.values() order so that updateButtonState can match list index i to the
     * bet with ordinal i.
     */
    private final List<CasinoTextureButton> betButtons = new ArrayList<>();
    private CasinoTextureButton previousBetButton;
    private CasinoTextureButton nextBetButton;
    private CasinoTextureButton spinButton;

    public AmericanRouletteScreen(AmericanRouletteScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // These two sizes are what method_25426 and method_2389 subtract from the window size to
        // centre the whole layout.
        this.field_2792 = SCREEN_WIDTH;
        this.field_2779 = SCREEN_HEIGHT;
        this.field_25270 = 1000;
        this.field_25268 = 1000;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Clearing first stops buttons from an earlier setup from staying at the front of the
        // list, which would break the index-to-bet match in updateButtonState.
        this.betButtons.clear();

        int baseX = (this.field_22789 - this.field_2792) / 2;
        int baseY = (this.field_22790 - this.field_2779) / 2;
        RouletteBet[] bets = RouletteBet.values();

        // Bets fill a 3-wide grid row by row; for example i = 4 gives col 1 and row 1, so the
        // button sits at baseX + 76, baseY + 143.
        for (int i = 0; i < bets.length; i++) {
            int col = i % 3;
            int row = i / 3;
            // The loop variable cannot be captured by the lambda, so a final copy is taken, and
            // the bet's index doubles as the id sent to the handler.
            final int buttonId = i;
            CasinoTextureButton button = new CasinoTextureButton(
                    baseX + BET_BUTTON_X + col * BET_BUTTON_GAP_X,
                    baseY + BET_BUTTON_Y + row * BET_BUTTON_GAP_Y,
                    BET_BUTTON_WIDTH,
                    BET_BUTTON_HEIGHT,
                    GuiTextures.BTN_MEDIUM,
                    pressed -> this.sendButton(buttonId),
                    bets[i].text()
            );
            this.betButtons.add(button);
            this.method_37063(button);
        }

        // The minus and plus buttons are 12 pixels square at x 210 and 262, on either side of the
        // amount box at 226 to 260, and 2 pixels below its top edge.
        this.previousBetButton = new CasinoTextureButton(baseX + ACTION_X + 4, baseY + BET_AMOUNT_BOX_Y + 2, 12, 12,
                GuiTextures.BTN_SUBTRACT, pressed -> this.sendButton(AmericanRouletteScreenHandler.BUTTON_PREVIOUS_BET), class_2561.method_43473());
        this.method_37063(this.previousBetButton);
        this.nextBetButton = new CasinoTextureButton(baseX + ACTION_X + 56, baseY + BET_AMOUNT_BOX_Y + 2, 12, 12,
                GuiTextures.BTN_ADD, pressed -> this.sendButton(AmericanRouletteScreenHandler.BUTTON_NEXT_BET), class_2561.method_43473());
        this.method_37063(this.nextBetButton);
        this.spinButton = new CasinoTextureButton(baseX + ACTION_X + 15, baseY + 176, 40, 40,
                GuiTextures.BTN_SPIN, pressed -> this.sendButton(AmericanRouletteScreenHandler.BUTTON_SPIN), class_2561.method_43473());
        this.method_37063(this.spinButton);

        this.method_37063(new CasinoTextureButton(baseX + MAIN_X - 2, baseY + 6, 72, 24,
                GuiTextures.BTN_BET, pressed -> this.sendButton(AmericanRouletteScreenHandler.BUTTON_OPEN_DEPOSIT), class_2561.method_43473()));
        this.method_37063(new CasinoTextureButton(baseX + ACTION_X, baseY + 6, 72, 24,
                GuiTextures.BTN_WITHDRAW, pressed -> this.sendButton(AmericanRouletteScreenHandler.BUTTON_OPEN_WITHDRAW), class_2561.method_43473()));

        // Called here because the buttons only exist after this point, so their enabled state is
        // right before the first draw.
        updateButtonState();
    }

    @Override
    public void method_37432() {
        super.method_37432();
        updateButtonState();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Called after the base pass with the same mouse position, so whatever it draws lands
        // above the screen contents.
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // The shader colour is reset to opaque white so that a tint left by earlier drawing does
        // not colour the fills below.
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Draw order matters: each later fill covers earlier ones, so the background goes first,
        // the panels next, and the board and boxes last.
        drawGuiBackground(context, x, y);

        drawPanel(context, x + MAIN_X, y + BOARD_PANEL_Y, MAIN_WIDTH, BOARD_PANEL_HEIGHT);
        drawPanel(context, x + MAIN_X, y + RESULT_PANEL_Y, MAIN_WIDTH, RESULT_PANEL_HEIGHT);
        drawPanel(context, x + MAIN_X, y + BET_PANEL_Y, MAIN_WIDTH, BET_PANEL_HEIGHT);
        drawPanel(context, x + MAIN_X, y + STATUS_PANEL_Y, MAIN_WIDTH, STATUS_PANEL_HEIGHT);
        // A single tall panel, from y 36 to 214, holds the wheel picture, balance, bet amount and
        // spin button.
        drawPanel(context, x + ACTION_X, y + BOARD_PANEL_Y, ACTION_WIDTH, 178);

        drawWheelPreview(context, x + ACTION_X + 12, y + 44);
        drawRouletteBoard(context, x + BOARD_X, y + BOARD_Y);
        drawBetAmountBox(context, x + BET_AMOUNT_BOX_X, y + BET_AMOUNT_BOX_Y);
        drawBalanceBox(context, x + BALANCE_BOX_X, y + BALANCE_BOX_Y);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Positions here omit the centring offset that method_2389 adds, so the same layout
        // constants line up with the boxes drawn there.
        context.method_27534(this.field_22793, class_2561.method_43471("gui.casino_roulette.short_title"),
                this.field_2792 / 2, 12, GOLD);

        context.method_27534(this.field_22793, class_2561.method_43471("gui.casino_roulette.balance"),
                BALANCE_LABEL_CENTER_X, 114, 0xFFFFFF);
        // The balance goes through drawFittedTextBox so that a long number shrinks to fit the box;
        // the bet amount below is drawn at normal size.
        drawFittedTextBox(context, TextFormat.compact(this.method_17577().getBalance()),
                BALANCE_BOX_X, BALANCE_BOX_Y, BALANCE_BOX_WIDTH, BALANCE_BOX_HEIGHT, 0x00FF72);
        context.method_27534(this.field_22793, class_2561.method_43471("gui.casino_roulette.bet_amount"),
                BALANCE_LABEL_CENTER_X, 146, 0xFFFFFF);
        context.method_25300(this.field_22793, TextFormat.compact(this.method_17577().getBetAmount()),
                BET_AMOUNT_BOX_X + BET_AMOUNT_BOX_WIDTH / 2, BET_AMOUNT_BOX_Y + 4, 0xFFFFFF);

        drawResultText(context);
        drawStatusText(context);
    }

    private void drawRouletteBoard(class_332 context, int x, int y) {
        // A result of 0 lights the "0" cell and -1 lights the "00" cell; 1 to 36 light the
        // matching grid cell.
        int result = this.method_17577().getResult();
        drawNumberCell(context, x, y, ZERO_CELL_WIDTH, ZERO_CELL_HEIGHT, "0", GREEN, result == 0);
        drawNumberCell(context, x, y + ZERO_CELL_HEIGHT + 1, ZERO_CELL_WIDTH, ZERO_CELL_HEIGHT, "00", GREEN,
                result == -1);

        int startX = x + NUMBER_START_X;
        // Numbers run left to right along each row of 12; for example 14 has index 13, giving row
        // 1 and col 1, so it is drawn at startX + 13, y + 10.
        for (int number = 1; number <= 36; number++) {
            int index = number - 1;
            int row = index / 12;
            int col = index % 12;
            drawNumberCell(context, startX + col * NUMBER_CELL_WIDTH, y + row * NUMBER_CELL_HEIGHT,
                    NUMBER_CELL_WIDTH, NUMBER_CELL_HEIGHT, Integer.toString(number),
                    isRed(number) ? RED : BLACK, result == number);
        }
    }

    private void drawNumberCell(class_332 context, int x, int y, int width, int height, String label, int color,
                                boolean selected) {
        context.method_25294(x, y, x + width, y + height, color);
        // The border, gold when selected, is drawn on the cell's own edge after its fill, so the
        // neighbouring cells drawn later do not hide it.
        drawBorder(context, x, y, width, height, selected ? GOLD : DARK_GREEN);
        drawTinyNumberText(context, label, x, y, width, height);
    }

    private void drawBetAmountBox(class_332 context, int x, int y) {
        // The box sits between the minus and plus buttons, and the amount text is centred in it.
        context.method_25294(x, y, x + BET_AMOUNT_BOX_WIDTH, y + BET_AMOUNT_BOX_HEIGHT, 0xCC050A08);
        drawBorder(context, x, y, BET_AMOUNT_BOX_WIDTH, BET_AMOUNT_BOX_HEIGHT, 0xFF6ECF89);
    }

    private void drawBalanceBox(class_332 context, int x, int y) {
        context.method_25294(x, y, x + BALANCE_BOX_WIDTH, y + BALANCE_BOX_HEIGHT, 0xCC050A08);
        drawBorder(context, x, y, BALANCE_BOX_WIDTH, BALANCE_BOX_HEIGHT, 0xFF6ECF89);
    }

    /**
     * Two borders are drawn: the gold outer line on the edge and a green line inset by 3 pixels.
     */
    private static void drawGuiBackground(class_332 context, int x, int y) {
        context.method_25294(x, y, x + SCREEN_WIDTH, y + SCREEN_HEIGHT, 0xF0042D1C);
        drawBorder(context, x, y, SCREEN_WIDTH, SCREEN_HEIGHT, GOLD);
        drawBorder(context, x + 3, y + 3, SCREEN_WIDTH - 6, SCREEN_HEIGHT - 6, PANEL_LINE);
    }

    private static void drawPanel(class_332 context, int x, int y, int width, int height) {
        context.method_25294(x, y, x + width, y + height, PANEL_DARK);
        drawBorder(context, x, y, width, height, GOLD);
        // The inner line is inset by 2 on each side, so the width and height shrink by 4 to stay
        // inside the gold border.
        drawBorder(context, x + 2, y + 2, width - 4, height - 4, PANEL_LINE);
    }

    private static void drawWheelPreview(class_332 context, int x, int y) {
        // Copies the 47 by 72 region at 183, 49 of a 242 by 222 texture sheet, placing it at x
        // 218, y 44 in the action column.
        context.method_25290(GuiTextures.AMERICAN_ROULETTE_GUI, x, y,
                183.0F, 49.0F, 47, 72, 242, 222);
    }

    private void drawResultText(class_332 context) {
        int result = this.method_17577().getResult();
        // Values for which hasResult is false show "-", -1 shows as "00", and any other value is
        // printed as its number.
        String value = !AmericanRouletteScreenHandler.hasResult(result) ? "-"
                : result == -1 ? "00" : Integer.toString(result);
        context.method_51439(this.field_22793, class_2561.method_43469("gui.casino_roulette.result", value),
                BOARD_X, BOARD_PANEL_Y + 61, 0xFFFFFF, true);
        context.method_51439(this.field_22793, class_2561.method_43469("gui.casino_roulette.selected",
                        this.method_17577().getSelectedBet().text()),
                BOARD_X, BOARD_PANEL_Y + 73, 0xFFFFFF, true);
    }

    private void drawStatusText(class_332 context) {
        class_2561 status;
        int color;
        // Checks run in order and the first match wins: win, then lose, then no money, and
        // otherwise the ready text in white.
        if (AmericanRouletteScreenHandler.isWinMessage(this.method_17577().getMessage())) {
            status = class_2561.method_43469("gui.casino_roulette.status.win",
                    TextFormat.compact(this.method_17577().getLastPayout()));
            color = 0x00FF72;
        } else if (AmericanRouletteScreenHandler.isLoseMessage(this.method_17577().getMessage())) {
            status = class_2561.method_43471("gui.casino_roulette.status.lose");
            color = 0xFF7777;
        } else if (AmericanRouletteScreenHandler.isNoMoneyMessage(this.method_17577().getMessage())) {
            status = class_2561.method_43471("gui.casino_roulette.status.no_money");
            color = 0xFFD75A;
        } else {
            status = class_2561.method_43471("gui.casino_roulette.status.ready");
            color = 0xFFFFFF;
        }
        context.method_51439(this.field_22793, status, 16, STATUS_PANEL_Y + 5, color, true);
    }

    private void drawTinyNumberText(class_332 context, String text, int x, int y, int width, int height) {
        // Only the taller zero cells (height 15 or more) get doubled pixels; the 10-high number
        // cells use scale 1.
        int scale = height >= ZERO_CELL_HEIGHT ? 2 : 1;
        // Each glyph is 3 pixels wide with a 1-pixel gap between glyphs, all times scale. For
        // example, "36" at scale 1 is 7 wide, centred in a 13 by 10 cell at x + 3, y + 2. "00" at
        // scale 2 is 14 wide, centred at x + 1, y + 2 in a 16 by 15 cell.
        int textWidth = text.length() * 3 * scale + Math.max(0, text.length() - 1) * scale;
        int textHeight = 5 * scale;
        int drawX = x + (width - textWidth) / 2;
        int drawY = y + (height - textHeight) / 2;
        for (int i = 0; i < text.length(); i++) {
            // The translucent black copy is drawn first, shifted by 1, 1, so that the white pass
            // drawn after it sits on top as a drop shadow.
            drawTinyDigit(context, text.charAt(i), drawX + i * 4 * scale, drawY, scale, 0x66000000, 1, 1);
        }
        for (int i = 0; i < text.length(); i++) {
            drawTinyDigit(context, text.charAt(i), drawX + i * 4 * scale, drawY, scale, 0xFFFFFFFF, 0, 0);
        }
    }

    private static void drawTinyDigit(class_332 context, char digit, int x, int y, int scale, int color, int xOffset,
                                      int yOffset) {
        String[] rows = digitRows(digit);
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < rows[row].length(); col++) {
                // Each string is one pixel row read left to right, and only '1' characters become
                // filled squares of size scale.
                if (rows[row].charAt(col) == '1') {
                    int left = x + xOffset + col * scale;
                    int top = y + yOffset + row * scale;
                    context.method_25294(left, top, left + scale, top + scale, color);
                }
            }
        }
    }

    private static String[] digitRows(char digit) {
        return switch (digit) {
            case '1' -> new String[]{"010", "110", "010", "010", "111"};
            case '2' -> new String[]{"111", "001", "111", "100", "111"};
            case '3' -> new String[]{"111", "001", "111", "001", "111"};
            case '4' -> new String[]{"101", "101", "111", "001", "001"};
            case '5' -> new String[]{"111", "100", "111", "001", "111"};
            case '6' -> new String[]{"111", "100", "111", "101", "111"};
            case '7' -> new String[]{"111", "001", "010", "010", "010"};
            case '8' -> new String[]{"111", "101", "111", "101", "111"};
            case '9' -> new String[]{"111", "101", "111", "001", "111"};
            // Any character without its own case, including '0', gets this pattern.
            default -> new String[]{"111", "101", "101", "101", "111"};
        };
    }

    private void drawFittedTextBox(class_332 context, String text, int x, int y, int width, int height,
                                   int color) {
        // The floor of 1 keeps the divisions below finite when the text has zero width.
        int textWidth = Math.max(1, this.field_22793.method_1727(text));
        // The box width leaves 2 pixels of margin per side and the font is taken as 8 pixels high;
        // the result never exceeds 1, so text only shrinks. For example, 72-pixel text in the 58
        // by 15 balance box gives min(1, 54 / 72, 13 / 8) = 0.75.
        float scale = Math.min(1.0F, Math.min((float) (width - 4) / textWidth, (float) (height - 2) / 8.0F));
        // With that 0.75 scale, the drawn width is 54, so drawX is x + 2 and drawY rounds y + 4.5
        // up to y + 5.
        int drawX = Math.round(x + (width - textWidth * scale) / 2.0F);
        int drawY = Math.round(y + (height - 8.0F * scale) / 2.0F);
        drawScaledText(context, text, drawX, drawY, color, scale);
    }

    private void drawScaledText(class_332 context, String text, int x, int y, int color, float scale) {
        context.method_51448().method_22903();
        // The translate comes before the scale, so the text's corner stays at x, y and only its
        // size shrinks; the surrounding pair of calls confines the change to this one text draw.
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        context.method_51433(this.field_22793, text, 0, 0, color, true);
        context.method_51448().method_22909();
    }

    private void sendButton(int id) {
        // Nothing is sent while either reference is null; otherwise the id goes out with the
        // handler's field_7763, so each click reaches the matching handler.
        if (this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.method_17577().field_7763, id);
        }
    }

    private void updateButtonState() {
        RouletteBet selected = this.method_17577().getSelectedBet();
        for (int i = 0; i < this.betButtons.size(); i++) {
            // Only the button whose index equals the selected bet's ordinal is marked selected,
            // and every other bet button is cleared.
            this.betButtons.get(i).setSelected(RouletteBet.values()[i] == selected);
        }
        // The null checks cover a call made before method_25426 has created these buttons.
        if (this.spinButton != null) {
            this.spinButton.field_22763 = this.method_17577().canSpinWithSavedBalance();
        }
        if (this.previousBetButton != null) {
            this.previousBetButton.field_22763 = this.method_17577().canDecreaseBet();
        }
        if (this.nextBetButton != null) {
            this.nextBetButton.field_22763 = this.method_17577().canIncreaseBet();
        }
    }

    private static boolean isRed(int number) {
        return switch (number) {
            // The listed numbers are filled RED in drawRouletteBoard; every other number from 1 to
            // 36 is filled BLACK.
            case 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 -> true;
            default -> false;
        };
    }

    /**
     * Draws four 1-pixel strips inside the given rectangle, so the outline never grows past width
     * by height; the corners are painted twice with the same colour.
     */
    private static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y, x + 1, y + height, color);
        context.method_25294(x + width - 1, y, x + width, y + height, color);
    }
}
