/* Stand-in for Minecraft 1.21.1's class_1799 (ItemStack): an item and a count. An empty stack holds
   air (the item registry's default). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == air() || count <= 0;
    }

    /** Air for an empty stack. */
    public class_1792 method_7909() { return isEmpty() ? air() : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public int getMaxCount() { return method_7909().method_7882(); }

    public class_1799 method_7972() { return isEmpty() ? field_8037 : new class_1799(item, count); }

    public boolean method_31574(class_1792 item) { return method_7909() == item; }

    /** Translatable "item.<ns>.<path>" of the item's registry id. */
    public class_2561 getName() { return method_7909().method_7848(); }

    /** The stack as NBT: {id: "ns:path", count: n}. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        @SuppressWarnings("unchecked")
        class_2378<class_1792> items = (class_2378<class_1792>) registries.method_46762(class_7923.field_41178.method_30517());
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", items.method_10221(item).toString());
        nbt.method_10569("count", count);
        return nbt;
    }

    private static class_1792 air() {
        return class_7923.field_41178.method_10223(class_7923.field_41178.method_10137());
    }

    /** Like "1 brirevio:mjolnir". */
    @Override
    public String toString() { return getCount() + " " + method_7909(); }
}
