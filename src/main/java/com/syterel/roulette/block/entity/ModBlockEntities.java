/*
 * Builds two Fabric block entity types, one for AMERICAN_ROULETTE_TABLE and one for BINGO_MACHINE,
 * and passes each with its mod id to class_2378.method_10230 on class_7923.field_41181. This
 * happens in static field initialisers, so it runs once, when the class is first initialised.
 */
package com.syterel.roulette.block.entity;

import com.syterel.roulette.CasinoRouletteAddon;
import com.syterel.roulette.block.ModBlocks;
import com.syterel.roulette.block.entity.custom.AmericanRouletteBlockEntity;
import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    /**
     * Runs during class initialisation, so this type exists before any AmericanRouletteBlockEntity
     * constructor reads it.
     */
    public static final class_2591<AmericanRouletteBlockEntity> AMERICAN_ROULETTE = class_2378.method_10230(
            class_7923.field_41181,
            CasinoRouletteAddon.id("american_roulette_table"),
            FabricBlockEntityTypeBuilder.create(AmericanRouletteBlockEntity::new, ModBlocks.AMERICAN_ROULETTE_TABLE).build()
    );
    public static final class_2591<BingoMachineBlockEntity> BINGO_MACHINE = class_2378.method_10230(
            class_7923.field_41181,
            CasinoRouletteAddon.id("bingo_machine"),
            FabricBlockEntityTypeBuilder.create(BingoMachineBlockEntity::new, ModBlocks.BINGO_MACHINE).build()
    );

    private ModBlockEntities() {
    }

    /**
     * Only logs; calling it forces class initialisation, which runs both field initialisers in
     * declaration order.
     */
    public static void register() {
        CasinoRouletteAddon.LOGGER.info("Registering roulette block entities.");
    }
}
