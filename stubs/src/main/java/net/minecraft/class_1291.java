/* Stand-in for Minecraft 1.21.1's class_1291 (StatusEffect): an effect kind, optionally with an
   attribute modifier of amountPerLevel x (amplifier + 1) while active.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1291 {
    private final String name;
    private final class_6880<class_1320> attribute; // null = no attribute modifier
    private final double amountPerLevel;
    private final class_1322.class_1323 operation;
    private final class_2960 modifierId;

    public class_1291(String name, class_6880<class_1320> attribute, double amountPerLevel, class_1322.class_1323 operation) {
        this.name = name;
        this.attribute = attribute;
        this.amountPerLevel = amountPerLevel;
        this.operation = operation;
        this.modifierId = class_2960.method_60655("minecraft", "effect." + name);
    }

    /** Adds this effect's attribute modifier for the amplifier. */
    void apply(class_1309 entity, int amplifier) {
        if (attribute == null) return;
        class_1324 inst = entity.method_5996(attribute);
        if (inst == null) return;
        inst.method_6200(modifierId);
        inst.method_26835(new class_1322(modifierId, amountPerLevel * (amplifier + 1), operation));
    }

    /** Removes this effect's attribute modifier. */
    void remove(class_1309 entity) {
        if (attribute == null) return;
        class_1324 inst = entity.method_5996(attribute);
        if (inst != null) inst.method_6200(modifierId);
    }

    @Override
    public String toString() { return name; }
}
