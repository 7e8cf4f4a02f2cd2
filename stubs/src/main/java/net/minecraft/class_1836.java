package net.minecraft;

/**
 * Stand-in for the game's TooltipType (intermediary class_1836). Only passed along.
 */
public interface class_1836 {
    class_1836 BASIC = new class_1836() {
    };
}
