/* Stand-in for Minecraft 1.21.1's class_8111 (DamageTypes): damage-type keys.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_8111 {
    class_5321<class_2378<class_8110>> REGISTRY = class_5321.method_29180(class_2960.method_60655("minecraft", "damage_type"));

    class_5321<class_8110> field_42336 = class_5321.method_29179(REGISTRY, class_2960.method_60655("minecraft", "lightning_bolt")); // LIGHTNING_BOLT
}
