/* Stand-in for Minecraft 1.21.1's class_9285 (AttributeModifiersComponent) and class_9286 (its Builder):
   the attribute modifiers an item applies in a slot. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9285 {
    /** One modifier of one attribute in one slot. */
    public record Entry(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {}

    private final List<Entry> entries;

    private class_9285(List<Entry> entries) {
        this.entries = List.copyOf(entries);
    }

    public static class_9286 method_57480() { return new class_9286(); }

    public List<Entry> entries() { return entries; }

    public static final class class_9286 {
        private final List<Entry> entries = new ArrayList<>();

        public class_9286 method_57487(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public class_9285 method_57486() { return new class_9285(entries); }
    }
}
