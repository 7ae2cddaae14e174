/* Stand-in for Minecraft 1.21.1's class_1322 (EntityAttributeModifier) and class_1323 (its Operation).
   Components: comp_2447 id, comp_2449 value, comp_2450 operation.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public record class_1322(class_2960 comp_2447, double comp_2449, class_1322.class_1323 comp_2450) {
    public enum class_1323 {
        field_6328, // ADD_VALUE: added to the base
        field_6330, // ADD_MULTIPLIED_BASE: base times value, added
        field_6331  // ADD_MULTIPLIED_TOTAL: the total times (1 + value)
    }
}
