/*
 * Implements the bingo machine as a pair of blocks told apart by the HALF property. Placement puts
 * down the default lower-half state and then writes an upper copy above it; breaking or using
 * either half works out its partner, or the lower position, from HALF. Because no block entity or
 * ticker exists on the upper half, any code that reaches the machine must go through the lower
 * position.
 */
package com.syterel.roulette.block.custom;

import com.syterel.roulette.block.entity.ModBlockEntities;
import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_3965;
import net.minecraft.class_5558;

/**
 * A two-block-tall machine. Only the lower half holds the block entity and its ticker; ACTIVE
 * shows on both halves while a game runs.
 */
public final class BingoMachineBlock extends class_2248 implements class_2343 {
    public static final class_2746 ACTIVE = class_2746.method_11825("active");
    public static final class_2754<class_2756> HALF = class_2741.field_12533;

    public BingoMachineBlock(class_2251 settings) {
        super(settings);
        // The default state is the inactive lower half, and method_9605 returns exactly this
        // state, so a newly placed block is always the lower half.
        method_9590(method_9595().method_11664().method_11657(ACTIVE, false).method_11657(HALF, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690 builder) {
        // Both properties must be added to the builder; setting a property the state does not have
        // would throw.
        builder.method_11667(ACTIVE, HALF);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The upper half needs a free block above, or nothing is placed.
        class_2338 pos = context.method_8037();
        // Example: placing at y 64 checks y 65; if that block is not air, as with the stone in
        // BingoMachineTest, null cancels the placement.
        return context.method_7716() && context.method_8045().method_8320(pos.method_10084()).method_26215() ? method_9564() : null;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // The upper half is the placed state with only HALF changed, so ACTIVE starts out matching
        // the lower half.
        world.method_8652(pos.method_10084(), state.method_11657(HALF, class_2756.field_12609), class_2248.field_31036);
    }

    /**
     * Breaking either half removes the other, so no half is left standing alone.
     */
    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        boolean lower = state.method_11654(HALF) == class_2756.field_12607;
        // The partner lies one block up for the lower half and one block down for the upper half.
        class_2338 otherPos = lower ? pos.method_10084() : pos.method_10074();
        class_2680 other = world.method_8320(otherPos);
        // The partner is removed only if it is this block with the opposite half, so an unrelated
        // block above or below is left alone.
        if (other.method_27852(this) && other.method_11654(HALF) != state.method_11654(HALF)) {
            world.method_8650(otherPos, false);
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Either half opens the machine of the lower half, on the server side.
        class_2338 lowerPos = state.method_11654(HALF) == class_2756.field_12609 ? pos.method_10074() : pos;
        // Only the server opens the menu; on the client the call just reports success.
        if (!world.field_9236 && world.method_8321(lowerPos) instanceof BingoMachineBlockEntity machine) {
            player.method_17355(machine);
        }
        return class_1269.field_5812;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // The upper half gets no block entity, so any lookup has to use the lower position.
        return state.method_11654(HALF) == class_2756.field_12607 ? new BingoMachineBlockEntity(pos, state) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // No ticker is returned on the client, for another block entity type, or for the upper
        // half, so the game advances only at the server's lower half.
        if (world.field_9236 || type != ModBlockEntities.BINGO_MACHINE || state.method_11654(HALF) != class_2756.field_12607) {
            return null;
        }
        // The double cast turns the BingoMachineBlockEntity ticker into the generic type; the
        // types match because type was checked against BINGO_MACHINE above.
        return (class_5558<T>) (class_5558<BingoMachineBlockEntity>) BingoMachineBlockEntity::serverTick;
    }
}
