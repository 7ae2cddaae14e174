/* Stand-in for Minecraft 1.21.1's class_1928 (GameRules) with class_4313 (Key) and class_4310
   (BooleanRule): a world's rule values. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<class_4310> field_19388 = new class_4313<>(true); // DO_MOB_GRIEFING

    private final Map<class_4313<class_4310>, class_4310> booleans = new HashMap<>();

    /** The rule's value object (created with its default on first use). */
    public class_4310 method_20746(class_4313<class_4310> key) {
        return booleans.computeIfAbsent(key, k -> new class_4310(k.defaultValue));
    }

    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); }

    public static final class class_4313<T> {
        private final boolean defaultValue;

        class_4313(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }

    }

    public static final class class_4310 {
        private boolean value;

        class_4310(boolean value) {
            this.value = value;
        }

        public boolean method_20753() { return value; } // get
    }
}
