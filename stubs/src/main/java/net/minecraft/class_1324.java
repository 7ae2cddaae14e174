/* Stand-in for Minecraft 1.21.1's class_1324 (EntityAttributeInstance): one attribute of one entity,
   a base value plus modifiers by id. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.value().method_6169();
    }

    public void method_6192(double value) { baseValue = value; } // setBaseValue

    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }

    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }

    /** Adds a modifier that is not saved; an id can be present once. */
    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.comp_2447())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.comp_2447(), modifier);
    }

    public List<class_1322> modifiers() { return new ArrayList<>(modifiers.values()); }

    /** Base plus ADD_VALUE, plus base-multiplied parts, times each total multiplier; clamped. */
    public double method_6194() {
        double v = baseValue;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6328) v += m.comp_2449();
        double total = v;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6330) total += v * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6331) total *= 1.0 + m.comp_2449();
        return attribute.value().method_6165(total);
    }
}
