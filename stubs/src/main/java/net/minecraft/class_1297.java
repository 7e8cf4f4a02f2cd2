package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's Entity (intermediary class_1297): a position in a world.
 */
public abstract class class_1297 {
    private final UUID uuid;
    private class_1937 world;
    private double x;
    private double y;
    private double z;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public MinecraftServer method_5682() {
        return world.getServer();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * Only the coordinates change here; the game's setPosition also moves the bounding box and
     * cached block position.
     */
    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
