/* Stand-in for Minecraft 1.21.1's class_2540 (PacketByteBuf): a plain growable byte buffer (not netty)
   with a write position and a read position. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data;
    private int writeIndex;
    private int readIndex;

    /** An empty buffer for writing. */
    public class_2540() {
        this.data = new byte[64];
    }

    /** A buffer for reading data. */
    public class_2540(byte[] data) {
        this.data = data.clone();
        this.writeIndex = data.length;
    }

    /** The bytes written so far. */
    public byte[] toByteArray() { return Arrays.copyOf(data, writeIndex); }

    public int readableBytes() { return writeIndex - readIndex; }

    private void put(int b) {
        if (writeIndex == data.length) data = Arrays.copyOf(data, data.length * 2 + 16);
        data[writeIndex++] = (byte) b;
    }

    private int get() {
        if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer (" + writeIndex + " bytes)");
        return data[readIndex++] & 0xFF;
    }

    public class_2540 writeByte(int value) {
        put(value);
        return this;
    }

    public class_2540 writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }

    public boolean readBoolean() { return get() != 0; }

    /** writeInt: 4 bytes, big-endian. */
    public class_2540 method_53002(int value) {
        put(value >>> 24);
        put(value >>> 16);
        put(value >>> 8);
        put(value);
        return this;
    }

    public int readInt() { return get() << 24 | get() << 16 | get() << 8 | get(); }

    /** writeFloat: the float's bits as an int. */
    public class_2540 method_52941(float value) { return method_53002(Float.floatToIntBits(value)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    /** writeVarInt: 7 bits per byte, high bit = more. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            put((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        put(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            int b = get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeString: VarInt byte length, then UTF-8. */
    public class_2540 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        for (byte b : bytes) put(b);
        return this;
    }

    /** readString. */
    public String method_19772() {
        int len = method_10816();
        if (len < 0 || len > readableBytes()) throw new IllegalStateException("Bad string length " + len);
        String s = new String(data, readIndex, len, StandardCharsets.UTF_8);
        readIndex += len;
        return s;
    }
}
