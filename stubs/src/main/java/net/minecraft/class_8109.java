/* Stand-in for Minecraft 1.21.1's class_8109 (DamageSources): builds damage sources of each type
   with its tags. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Set;

public class class_8109 {
    private static class_5321<class_8110> key(String path) {
        return class_5321.method_29179(class_8111.REGISTRY, class_2960.method_60655("minecraft", path));
    }

    private static final class_5321<class_8110> GENERIC = key("generic");
    private static final class_5321<class_8110> FALL = key("fall");
    private static final class_5321<class_8110> ON_FIRE = key("on_fire");
    private static final class_5321<class_8110> EXPLOSION = key("explosion");
    private static final class_5321<class_8110> ARROW = key("arrow");
    private static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");

    /** Attack by a player, credited to it. */
    public class_1282 method_48802(class_1657 attacker) { return new class_1282(PLAYER_ATTACK, Set.of(), attacker); }

    /** Lightning bolt, no attacker. */
    public class_1282 method_48809() { return new class_1282(class_8111.field_42336, Set.of(), null); }

    public class_1282 generic() { return new class_1282(GENERIC, Set.of(), null); }

    public class_1282 fall() { return new class_1282(FALL, Set.of(class_8103.field_42250), null); }

    public class_1282 onFire() { return new class_1282(ON_FIRE, Set.of(class_8103.field_42246), null); }

    public class_1282 explosion() { return new class_1282(EXPLOSION, Set.of(class_8103.field_42249), null); }

    /** An arrow (projectile) with no shooter. */
    public class_1282 arrow() { return new class_1282(ARROW, Set.of(class_8103.field_42247), null); }
}
