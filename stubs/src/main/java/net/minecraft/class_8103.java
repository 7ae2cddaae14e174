/* Stand-in for Minecraft 1.21.1's class_8103 (DamageTypeTags): damage-type tags.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_8103 {
    class_6862<class_8110> field_42246 = class_6862.method_40092(class_8111.REGISTRY, class_2960.method_60655("minecraft", "is_fire"));       // IS_FIRE
    class_6862<class_8110> field_42247 = class_6862.method_40092(class_8111.REGISTRY, class_2960.method_60655("minecraft", "is_projectile")); // IS_PROJECTILE
    class_6862<class_8110> field_42249 = class_6862.method_40092(class_8111.REGISTRY, class_2960.method_60655("minecraft", "is_explosion"));  // IS_EXPLOSION
    class_6862<class_8110> field_42250 = class_6862.method_40092(class_8111.REGISTRY, class_2960.method_60655("minecraft", "is_fall"));       // IS_FALL
}
