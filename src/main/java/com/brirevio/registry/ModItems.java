/*
 * Creates the mod's two weapon items and two recall placeholder items and registers them in the
 * item registry as static fields, so they are registered in declaration order when the class is
 * first initialized. Calling init() forces that initialization. It then hooks a server entity-load
 * event that deletes dropped placeholders, and a creative-tab event that lists the two weapons.
 * All four items stack to one, are epic and fire-resistant; only the weapons carry attack
 * modifiers, which attrs builds.
 */
package com.brirevio.registry;

import com.brirevio.ThorMod;
import com.brirevio.item.RecallItem;
import com.brirevio.item.WeaponItem;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_5134;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

public final class ModItems {
    /**
     * Stormbreaker below gets a larger damage modifier (13 against 11) but a lower speed modifier
     * (-3.3 against -3.0).
     */
    public static final class_1792 MJOLNIR = register("mjolnir", new WeaponItem(
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57348(attrs(11, -3.0d)),
            WeaponItem.Kind.MJOLNIR));
    public static final class_1792 STORMBREAKER = register("stormbreaker", new WeaponItem(
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359().method_57348(attrs(13, -3.3d)),
            WeaponItem.Kind.STORMBREAKER));

    /**
     * The supplier gives RecallItem the weapon it stands in for without reading that field when
     * the item is constructed; placeholders get no attribute modifiers and are added to no tab.
     */
    public static final class_1792 MJOLNIR_AWAY = register("mjolnir_away",
            new RecallItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359(), () -> MJOLNIR));
    public static final class_1792 STORMBREAKER_AWAY = register("stormbreaker_away",
            new RecallItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359(), () -> STORMBREAKER));

    private ModItems() {}

    /**
     * Both modifiers are added as flat values and apply only in the main-hand slot, so attrs(11,
     * -3.0d) yields +11 damage and -3.0 speed.
     */
    private static class_9285 attrs(double attackDamage, double attackSpeed) {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, attackDamage,
                                class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, attackSpeed,
                                class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, ThorMod.id(name), item);
    }

    /** Registers cross-cutting item hooks. */
    public static void init() {
        // Recall placeholders must never exist as dropped item entities.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Runs for each entity loaded into a server world and discards an item entity whose
            // stack holds any RecallItem.
            if (entity instanceof class_1542 itemEntity
                    && itemEntity.method_6983().method_7909() instanceof RecallItem) {
                itemEntity.method_31472();
            }
        });

        // Add the weapons to the combat tab.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            entries.method_45421(MJOLNIR);
            entries.method_45421(STORMBREAKER);
        });
    }
}
