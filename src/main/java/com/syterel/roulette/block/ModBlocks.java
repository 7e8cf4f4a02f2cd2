/*
 * Holds the roulette table and bingo machine blocks and their block items, each put into the block
 * or item registry under this mod's namespace by the two private helpers, and adds both items to a
 * creative tab that belongs to another mod.
 */
package com.syterel.roulette.block;

import com.syterel.roulette.CasinoRouletteAddon;
import com.syterel.roulette.block.custom.AmericanRouletteBlock;
import com.syterel.roulette.block.custom.BingoMachineBlock;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * The roulette table and the bingo machine, with their block items; registration runs when this
 * class is first loaded.
 */
public final class ModBlocks {
    /**
     * Both blocks are built from identical fresh settings, so they share the same 2.5 value and
     * flags.
     */
    public static final class_2248 AMERICAN_ROULETTE_TABLE = registerBlock("american_roulette_table",
            new AmericanRouletteBlock(class_4970.class_2251.method_9637().method_9632(2.5F).method_22488()));
    public static final class_2248 BINGO_MACHINE = registerBlock("bingo_machine",
            new BingoMachineBlock(class_4970.class_2251.method_9637().method_9632(2.5F).method_22488()));

    /**
     * The block items are declared after the blocks because static fields initialize in textual
     * order; declared earlier, registerBlockItem would receive a null block.
     */
    public static final class_1747 AMERICAN_ROULETTE_TABLE_ITEM = registerBlockItem("american_roulette_table", AMERICAN_ROULETTE_TABLE);
    public static final class_1747 BINGO_MACHINE_ITEM = registerBlockItem("bingo_machine", BINGO_MACHINE);

    private ModBlocks() {
    }

    /**
     * Puts both block items into Casino Rocket's blocks group; the bingo card is placed after the
     * machine item by ModItems.
     */
    public static void register() {
        // The key names a group in the casinorocket namespace rather than this mod's, so these
        // entries land in the other mod's tab; the listener runs whenever that group's entries are
        // built.
        ItemGroupEvents.modifyEntriesEvent(
                class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("casinorocket", "casino_rocket_blocks"))
        ).register(entries -> {
            // Added in this order, the table comes before the machine in the tab.
            entries.add(AMERICAN_ROULETTE_TABLE_ITEM);
            entries.add(BINGO_MACHINE_ITEM);
        });
        CasinoRouletteAddon.LOGGER.info("Registering roulette blocks.");
    }

    /**
     * Registers under casino_roulette:<path> and returns the same block instance, so each static
     * field holds the registered object.
     */
    private static class_2248 registerBlock(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, CasinoRouletteAddon.id(path), block);
    }

    /**
     * The item uses default item settings and the same path as its block, e.g.
     * casino_roulette:bingo_machine for both the block and the item.
     */
    private static class_1747 registerBlockItem(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41178, CasinoRouletteAddon.id(path), new class_1747(block, new class_1792.class_1793()));
    }
}
