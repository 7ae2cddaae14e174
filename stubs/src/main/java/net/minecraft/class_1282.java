/* Stand-in for Minecraft 1.21.1's class_1282 (DamageSource): a damage type key, its tags and the
   entity credited with the damage. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Set;

public class class_1282 {
    private final class_5321<class_8110> typeKey;
    private final class_8110 type;
    private final Set<class_6862<class_8110>> tags;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> typeKey, Set<class_6862<class_8110>> tags, class_1297 attacker) {
        this.typeKey = typeKey;
        this.type = new class_8110(typeKey.method_29177().method_12832());
        this.tags = Set.copyOf(tags);
        this.attacker = attacker;
    }

    public class_1297 method_5529() { return attacker; }

    public boolean method_48789(class_6862<class_8110> tag) { return tags.contains(tag); }

    public boolean method_49708(class_5321<class_8110> key) { return typeKey == key; }

    @Override
    public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
