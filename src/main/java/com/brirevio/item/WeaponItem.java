/*
 * Defines the weapon item for two kinds. On the server, right-clicking passes the player and hand
 * to ThrownWeapons.toss with a flag that is true only for MJOLNIR. The item always shows the
 * enchantment glint, and its tooltip picks translation keys by kind.
 */
package com.brirevio.item;

import com.brirevio.ability.ThrownWeapons;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class WeaponItem extends class_1792 {
    public enum Kind { MJOLNIR, STORMBREAKER }

    private final Kind kind;

    public WeaponItem(class_1793 settings, Kind kind) {
        super(settings);
        this.kind = kind;
    }

    /**
     * Right-clicking throws the weapon.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only runs when field_9236 is false and the user is a class_3222, so client-side calls
        // just fall through.
        if (!world.field_9236 && user instanceof class_3222 sp) {
            ThrownWeapons.toss(sp, hand, kind == Kind.MJOLNIR);
        }
        // Returns the held stack through method_22427 whether or not toss ran.
        return class_1271.method_22427(user.method_5998(hand));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Always glows like an enchanted item.
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        // The else branch serves STORMBREAKER, the only other Kind.
        if (kind == Kind.MJOLNIR) {
            tooltip.add(class_2561.method_43471("item.brirevio.mjolnir.tip1").method_27692(class_124.field_1075));
            tooltip.add(class_2561.method_43471("item.brirevio.mjolnir.tip2").method_27692(class_124.field_1080));
        } else {
            tooltip.add(class_2561.method_43471("item.brirevio.stormbreaker.tip1").method_27692(class_124.field_1076));
            tooltip.add(class_2561.method_43471("item.brirevio.stormbreaker.tip2").method_27692(class_124.field_1080));
        }
    }
}
