package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.NbtValue;

/**
 * Stand-in for the game's NbtCompound (intermediary class_2487): named tags; a missing or
 * mistyped tag reads as zero, empty or absent, as in the game.
 */
public final class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here, so method_10541 and toString follow it; the game's compound
     * uses a hash map, whose order does not follow insertion.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return COMPOUND;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.copy()));
        return copy;
    }

    public class_2520 get(String key) {
        return entries.get(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** Type 99 matches any number, as in the game. */
    public boolean method_10573(String key, int type) {
        class_2520 value = entries.get(key);
        if (value == null) {
            return false;
        }
        return value.getType() == type || type == 99 && value instanceof NbtValue.Number;
    }

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    public void method_10569(String key, int value) {
        entries.put(key, new NbtValue.Int(value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new NbtValue.Long(value));
    }

    public void method_10582(String key, String value) {
        entries.put(key, new NbtValue.Str(value));
    }

    public void method_10539(String key, int[] value) {
        entries.put(key, new NbtValue.IntArray(value.clone()));
    }

    public void method_10564(String key, long[] value) {
        entries.put(key, new NbtValue.LongArray(value.clone()));
    }

    public void putBoolean(String key, boolean value) {
        entries.put(key, new NbtValue.Byte((byte) (value ? 1 : 0)));
    }

    /** Stored as four ints, as the game stores a UUID. */
    public void method_25927(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        method_10539(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof NbtValue.IntArray array && array.value().length == 4;
    }

    public UUID method_25926(String key) {
        int[] ints = method_10561(key);
        if (ints.length != 4) {
            throw new IllegalArgumentException("Expected a UUID at " + key);
        }
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof NbtValue.Number number ? (int) number.longValue() : 0;
    }

    public long method_10537(String key) {
        return entries.get(key) instanceof NbtValue.Number number ? number.longValue() : 0L;
    }

    /**
     * This stub treats any nonzero number as true, while the game reads the value as a byte, so an
     * int of 256, whose low byte is 0, gives true here but false in the game.
     */
    public boolean getBoolean(String key) {
        return method_10537(key) != 0L;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof NbtValue.Str string ? string.value() : "";
    }

    public int[] method_10561(String key) {
        return entries.get(key) instanceof NbtValue.IntArray array ? array.value().clone() : new int[0];
    }

    public long[] method_10565(String key) {
        return entries.get(key) instanceof NbtValue.LongArray array ? array.value().clone() : new long[0];
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** The stored list when its elements are of the asked type (or it is empty), else a new one. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getElementType() == type)) {
            return list;
        }
        return new class_2499();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && compound.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        entries.forEach((key, value) -> builder.append(builder.length() > 1 ? "," : "").append(key).append(':').append(value));
        return builder.append('}').toString();
    }
}
