package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's LivingEntity (intermediary class_1309): attributes and held stacks.
 */
public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, Double> attributes = new HashMap<>();

    protected class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    /**
     * Falls back to the attribute's default, where the game throws for an attribute the entity
     * lacks, and applies no modifiers.
     */
    public double method_45325(class_6880<class_1320> attribute) {
        return attributes.getOrDefault(attribute.comp_349(), attribute.comp_349().getDefaultValue());
    }

    public void setAttributeValue(class_6880<class_1320> attribute, double value) {
        attributes.put(attribute.comp_349(), value);
    }

    public abstract class_1799 method_5998(class_1268 hand);
}
