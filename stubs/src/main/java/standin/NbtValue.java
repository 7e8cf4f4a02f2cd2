/*
 * Unlike the game's NBT, only byte, int, long, string, int-array, long-array, list and compound
 * tags exist here; short, float, double and byte-array tags have no record, and write and read
 * throw IOException on their type ids.
 */
package standin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;

/**
 * Part of the stand-in host: the game's simple NBT tags, and their binary form (the game's tag
 * layout: type byte, name, payload) used to save the world.
 */
public final class NbtValue {
    private NbtValue() {
    }

    public interface Number extends class_2520 {
        long longValue();
    }

    public record Byte(byte value) implements Number {
        public byte getType() { return BYTE; }
        public class_2520 copy() { return this; }
        public long longValue() { return value; }
        public String toString() { return value + "b"; }
    }

    public record Int(int value) implements Number {
        public byte getType() { return INT; }
        public class_2520 copy() { return this; }
        public long longValue() { return value; }
        public String toString() { return Integer.toString(value); }
    }

    public record Long(long value) implements Number {
        public byte getType() { return LONG; }
        public class_2520 copy() { return this; }
        public long longValue() { return value; }
        public String toString() { return value + "L"; }
    }

    public record Str(String value) implements class_2520 {
        public byte getType() { return STRING; }
        public class_2520 copy() { return this; }
        /**
         * Wraps the value in quotes as it is, whereas the game escapes quotes and backslashes
         * inside a string tag's text.
         */
        public String toString() { return '"' + value + '"'; }
    }

    public record IntArray(int[] value) implements class_2520 {
        public byte getType() { return INT_ARRAY; }
        public class_2520 copy() { return new IntArray(value.clone()); }
        public boolean equals(Object other) { return other instanceof IntArray array && Arrays.equals(array.value, value); }
        public int hashCode() { return Arrays.hashCode(value); }
        public String toString() { return "[I;" + Arrays.toString(value) + "]"; }
    }

    public record LongArray(long[] value) implements class_2520 {
        public byte getType() { return LONG_ARRAY; }
        public class_2520 copy() { return new LongArray(value.clone()); }
        public boolean equals(Object other) { return other instanceof LongArray array && Arrays.equals(array.value, value); }
        public int hashCode() { return Arrays.hashCode(value); }
        public String toString() { return "[L;" + Arrays.toString(value) + "]"; }
    }

    public static void writeRoot(class_2487 compound, DataOutput out) throws IOException {
        out.writeByte(class_2520.COMPOUND);
        out.writeUTF("");
        write(compound, out);
    }

    public static class_2487 readRoot(DataInput in) throws IOException {
        if (in.readByte() != class_2520.COMPOUND) {
            throw new IOException("Root tag must be a compound");
        }
        in.readUTF();
        return (class_2487) read(class_2520.COMPOUND, in);
    }

    private static void write(class_2520 element, DataOutput out) throws IOException {
        switch (element.getType()) {
            case class_2520.BYTE -> out.writeByte(((Byte) element).value());
            case class_2520.INT -> out.writeInt(((Int) element).value());
            case class_2520.LONG -> out.writeLong(((Long) element).value());
            case class_2520.STRING -> out.writeUTF(((Str) element).value());
            case class_2520.INT_ARRAY -> {
                int[] values = ((IntArray) element).value();
                out.writeInt(values.length);
                for (int value : values) out.writeInt(value);
            }
            case class_2520.LONG_ARRAY -> {
                long[] values = ((LongArray) element).value();
                out.writeInt(values.length);
                for (long value : values) out.writeLong(value);
            }
            case class_2520.LIST -> {
                class_2499 list = (class_2499) element;
                out.writeByte(list.getElementType());
                out.writeInt(list.size());
                for (class_2520 child : list) write(child, out);
            }
            case class_2520.COMPOUND -> {
                class_2487 compound = (class_2487) element;
                for (String key : compound.method_10541()) {
                    class_2520 child = compound.get(key);
                    out.writeByte(child.getType());
                    out.writeUTF(key);
                    write(child, out);
                }
                out.writeByte(0);
            }
            default -> throw new IOException("Unknown tag type " + element.getType());
        }
    }

    /**
     * No nesting-depth or size limit is kept while reading, unlike the game's reader, which
     * enforces a depth limit and can cap the bytes read.
     */
    private static class_2520 read(byte type, DataInput in) throws IOException {
        switch (type) {
            case class_2520.BYTE: return new Byte(in.readByte());
            case class_2520.INT: return new Int(in.readInt());
            case class_2520.LONG: return new Long(in.readLong());
            case class_2520.STRING: return new Str(in.readUTF());
            case class_2520.INT_ARRAY: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new IntArray(values);
            }
            case class_2520.LONG_ARRAY: {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readLong();
                return new LongArray(values);
            }
            case class_2520.LIST: {
                byte elementType = in.readByte();
                int size = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) list.add(read(elementType, in));
                return list;
            }
            case class_2520.COMPOUND: {
                class_2487 compound = new class_2487();
                byte childType;
                while ((childType = in.readByte()) != 0) {
                    String key = in.readUTF();
                    compound.method_10566(key, read(childType, in));
                }
                return compound;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
