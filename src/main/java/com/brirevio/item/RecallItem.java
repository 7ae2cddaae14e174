package com.brirevio.item;

import com.brirevio.ability.ThrownWeapons;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The item your weapon leaves behind while it is out thrown. Right-clicking it
 * recalls the weapon.
 */
public class RecallItem extends class_1792 {
    /**
     * The supplier is read on every use rather than once at construction.
     */
    private final Supplier<class_1792> weapon;

    public RecallItem(class_1793 settings, Supplier<class_1792> weapon) {
        super(settings);
        this.weapon = weapon;
    }

    public class_1792 weapon() { return weapon.get(); }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The recall runs only for a class_3222 user when field_9236 is false. The held stack is
        // returned on both sides.
        if (!world.field_9236 && user instanceof class_3222 sp) {
            ThrownWeapons.recall(sp);
        }
        return class_1271.method_22427(user.method_5998(hand));
    }

    /**
     * Once the weapon is no longer out, put the weapon back into this slot.
     */
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        // Whenever ThrownWeapons.active(sp) is false, this slot is overwritten with a new single
        // weapon stack. Any count or data on this stack is discarded. The off hand is ticked as
        // slot 0 of its own list, so it is set through the hand, not main slot 0.
        if (world.field_9236 || !(entity instanceof class_3222 sp)) return;
        if (!ThrownWeapons.active(sp)) {
            class_1799 back = new class_1799(weapon.get());
            if (sp.method_6079() == stack) sp.method_6122(class_1268.field_5810, back);
            else sp.method_31548().method_5447(slot, back);
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        tooltip.add(class_2561.method_43470("Your weapon is in flight.").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Right-click to call it back.").method_27692(class_124.field_1075));
    }
}
