package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the game's PacketByteBuf (intermediary class_2540): bytes written in order and read
 * back in the same order, in the game's layouts (var-ints for lengths, packed block positions).
 */
public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        if (in == null) {
            in = new DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public int readableBytes() {
        try {
            return in().available();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public class_2540 method_53002(int value) {
        try {
            out.writeInt(value);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return this;
    }

    public int readInt() {
        try {
            return in().readInt();
        } catch (IOException exception) {
            // Running out of bytes gives IllegalStateException in each read method here, where the
            // game's Netty buffer throws IndexOutOfBoundsException.
            throw new IllegalStateException("Read past the end of the buffer", exception);
        }
    }

    /** Eight bytes, read back with readLong. */
    public class_2540 method_52974(long value) {
        try {
            out.writeLong(value);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return this;
    }

    public long readLong() {
        try {
            return in().readLong();
        } catch (IOException exception) {
            throw new IllegalStateException("Read past the end of the buffer", exception);
        }
    }

    public class_2540 writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            bytes.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        bytes.write(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            try {
                current = in().readByte();
            } catch (IOException exception) {
                throw new IllegalStateException("Read past the end of the buffer", exception);
            }
            value |= (current & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new IllegalStateException("VarInt too big");
            }
        } while ((current & 0x80) != 0);
        return value;
    }

    /**
     * This stub sets no length limit, unlike the game, which refuses to write a string over 32767
     * characters and refuses to read one that long.
     */
    public class_2540 method_10814(String value) {
        byte[] encoded = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(encoded.length);
        bytes.write(encoded, 0, encoded.length);
        return this;
    }

    public String method_19772() {
        int length = readVarInt();
        byte[] encoded = new byte[length];
        try {
            in().readFully(encoded);
        } catch (IOException exception) {
            throw new IllegalStateException("Read past the end of the buffer", exception);
        }
        return new String(encoded, StandardCharsets.UTF_8);
    }

    public class_2540 method_10807(class_2338 pos) {
        return method_52974(pos.method_10063());
    }

    public class_2338 method_10811() {
        return class_2338.method_10092(readLong());
    }

    public class_2540 method_10797(UUID uuid) {
        method_52974(uuid.getMostSignificantBits());
        return method_52974(uuid.getLeastSignificantBits());
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    public class_2540 method_10806(int[] values) {
        writeVarInt(values.length);
        for (int value : values) {
            writeVarInt(value);
        }
        return this;
    }

    /** Refuses an array longer than maxSize, as the game does. */
    public int[] method_10799(int maxSize) {
        int length = readVarInt();
        if (length > maxSize) {
            throw new IllegalStateException("IntArray with size " + length + " is bigger than allowed " + maxSize);
        }
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = readVarInt();
        }
        return values;
    }
}
