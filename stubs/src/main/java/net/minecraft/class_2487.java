/* Stand-in for Minecraft 1.21.1's class_2487 (NbtCompound): a string-keyed map of NBT values
   (int, long, double, string and nested compounds), with the stand-in's own binary form for saving.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    static final byte INT = 3, LONG = 4, DOUBLE = 6, STRING = 8, COMPOUND = 10;

    private record IntElement(int value) implements class_2520 {
        public byte method_10711() { return INT; }
        public String toString() { return Integer.toString(value); }
    }

    private record LongElement(long value) implements class_2520 {
        public byte method_10711() { return LONG; }
        public String toString() { return value + "L"; }
    }

    private record DoubleElement(double value) implements class_2520 {
        public byte method_10711() { return DOUBLE; }
        public String toString() { return value + "d"; }
    }

    private record StringElement(String value) implements class_2520 {
        public byte method_10711() { return STRING; }
        public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
    }

    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    @Override
    public byte method_10711() { return COMPOUND; }

    /** Stores element under key; returns the previous value (or null). */
    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }

    public void method_10569(String key, int value) { entries.put(key, new IntElement(value)); }

    public void method_10544(String key, long value) { entries.put(key, new LongElement(value)); }

    public void method_10549(String key, double value) { entries.put(key, new DoubleElement(value)); }

    public void method_10582(String key, String value) { entries.put(key, new StringElement(value)); }

    /** 0 when absent or not an int. */
    public int method_10550(String key) { return entries.get(key) instanceof IntElement e ? e.value : 0; }

    /** 0 when absent or not a long. */
    public long method_10537(String key) { return entries.get(key) instanceof LongElement e ? e.value : 0L; }

    /** 0 when absent or not a double. */
    public double method_10574(String key) { return entries.get(key) instanceof DoubleElement e ? e.value : 0.0; }

    /** "" when absent or not a string. */
    public String method_10558(String key) { return entries.get(key) instanceof StringElement e ? e.value : ""; }

    /** A new empty compound when absent or not a compound. */
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public Set<String> method_10541() { return Collections.unmodifiableSet(entries.keySet()); }

    /** Has a value under key. */
    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** Writes this compound's entries (type, key, value ... then 0). */
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            class_2520 v = e.getValue();
            out.writeByte(v.method_10711());
            out.writeUTF(e.getKey());
            if (v instanceof IntElement i) out.writeInt(i.value);
            else if (v instanceof LongElement l) out.writeLong(l.value);
            else if (v instanceof DoubleElement d) out.writeDouble(d.value);
            else if (v instanceof StringElement s) out.writeUTF(s.value);
            else if (v instanceof class_2487 c) c.write(out);
            else throw new IOException("Unsupported NBT element " + v.getClass().getName());
        }
        out.writeByte(0);
    }

    /** Reads a compound written by write. */
    public static class_2487 read(DataInput in) throws IOException {
        class_2487 c = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            switch (type) {
                case INT -> c.method_10569(key, in.readInt());
                case LONG -> c.method_10544(key, in.readLong());
                case DOUBLE -> c.method_10549(key, in.readDouble());
                case STRING -> c.method_10582(key, in.readUTF());
                case COMPOUND -> c.method_10566(key, read(in));
                default -> throw new IOException("Unknown NBT type " + type);
            }
        }
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (b.length() > 1) b.append(',');
            b.append(e.getKey()).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
