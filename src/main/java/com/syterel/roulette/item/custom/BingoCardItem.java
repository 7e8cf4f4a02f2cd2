/*
 * Ties one stack to one card at one bingo machine. The create method writes three keys into the
 * stack's custom data: a card UUID, the machine's block position packed into a long, and the
 * dimension id. Using the stack checks these keys on both sides. On the server, it then asks the
 * bingo machine at the stored position to open that card for the player. The stack size is capped
 * at one.
 */
package com.syterel.roulette.item.custom;

import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class BingoCardItem extends class_1792 {

    private static final String CARD_ID = "bingo_card_id";
    private static final String MACHINE_POS = "bingo_machine_pos";
    private static final String DIMENSION = "bingo_dimension";

    public BingoCardItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    public static class_1799 create(class_1792 item, UUID cardId, class_1937 world, class_2338 machinePos) {
        class_1799 stack = new class_1799(item);
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> {
            nbt.method_25927(CARD_ID, cardId);
            nbt.method_10544(MACHINE_POS, machinePos.method_10063());
            nbt.method_10582(DIMENSION, world.method_27983().method_29177().toString());
        });
        return stack;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_2487 nbt = getData(stack);
        // A stack missing any of the three keys, including one with no custom data at all, passes
        // without doing anything.
        if (!nbt.method_25928(CARD_ID) || !nbt.method_10545(MACHINE_POS) || !nbt.method_10545(DIMENSION)) {
            return class_1271.method_22431(stack);
        }
        // The dimension is compared as an id string, the same form create writes. The warning is
        // sent only from the server, so it appears once.
        if (!world.method_27983().method_29177().toString().equals(nbt.method_10558(DIMENSION))) {
            if (!world.field_9236) {
                player.method_7353(class_2561.method_43471("message.casino_roulette.bingo.wrong_dimension"), true);
            }
            return class_1271.method_22431(stack);
        }
        if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
            // If the block at the stored position is no longer a bingo machine, no card opens, but
            // the use below still reports success.
            if (world.method_8321(class_2338.method_10092(nbt.method_10537(MACHINE_POS))) instanceof BingoMachineBlockEntity machine) {
                machine.openCard(serverPlayer, nbt.method_25926(CARD_ID));
            }
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, context, tooltip, type);
        tooltip.add(class_2561.method_43471("tooltip.casino_roulette.bingo_card").method_27692(class_124.field_1080));
    }

    /**
     * Falls back to the default empty component when the stack has no custom data, so callers
     * always get a compound to query rather than null.
     */
    private static class_2487 getData(class_1799 stack) {
        return stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
    }
}
