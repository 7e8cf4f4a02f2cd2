package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

/**
 * Stand-in for the game's RenderSystem: the drawing here has no shaders, so the shader and its
 * colour are only kept.
 */
public final class RenderSystem {
    /**
     * The supplier is kept without being called, unlike the game's RenderSystem, which calls it at
     * once.
     */
    private static Supplier<class_5944> shader;
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }
}
