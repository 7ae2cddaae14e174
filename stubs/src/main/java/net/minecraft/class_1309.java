/* Stand-in for Minecraft 1.21.1's class_1309 (LivingEntity): health, attributes and modifiers, status
   effects, hands, fall damage and the damage/death path (Fabric's ALLOW_DEATH and AFTER_DEATH fire
   inside damage). Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    private class_1792 modifiersFrom; // item whose attribute modifiers are applied (main hand)
    private float health;
    private boolean dead;

    public float field_6283; // bodyYaw
    public float field_6220; // prevBodyYaw

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        for (class_6880<class_1320> a : List.of(class_5134.field_23716, class_5134.field_23718, class_5134.field_23719,
                class_5134.field_23721, class_5134.field_23723, class_5134.field_49077)) {
            attributes.put(a, new class_1324(a));
        }
        health = method_6063();
    }

    /** Sets the MAX_HEALTH base value and fills health to it (used by each kind's constructor). */
    protected void initMaxHealth(double maxHealth) {
        attributes.get(class_5134.field_23716).method_6192(maxHealth);
        health = method_6063();
    }

    // ---- health ----------------------------------------------------------------------------

    public float method_6032() { return health; }

    public void method_6033(float health) { this.health = Math.max(0f, Math.min(health, method_6063())); }

    public float method_6063() { return (float) attributes.get(class_5134.field_23716).method_6194(); }

    /** Health reached zero and the death path ran. */
    public boolean isDead() { return dead; }

    @Override
    public boolean method_5805() { return !method_31481() && health > 0 && !dead; }

    @Override
    public boolean method_5863() { return !method_31481(); }

    /** Damage this entity ignores (players in creative, see class_1657). */
    protected boolean isInvulnerableTo(class_1282 source) { return false; }

    /**
     * Lowers health by amount (less 20% per Resistance level; armor is not modelled). At zero it asks
     * ALLOW_DEATH; false keeps the entity alive, otherwise it dies (AFTER_DEATH, drops, removal).
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (world.field_9236 || dead || method_31481() || health <= 0 || isInvulnerableTo(source)) return false;
        class_1293 resistance = effects.get(class_1294.field_5907);
        if (resistance != null) amount *= Math.max(0f, 1f - 0.2f * (resistance.method_5578() + 1));
        if (amount <= 0) return false;
        method_6033(health - amount);
        if (health <= 0) {
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) return true;
            die(source);
        }
        return true;
    }

    /** The death path: marks dead, drops what it carries, fires AFTER_DEATH, and removes non-players. */
    protected void die(class_1282 source) {
        dead = true;
        dropInventory();
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        afterDeath();
    }

    /** What a dying entity drops; plain mobs drop nothing. */
    protected void dropInventory() {
    }

    /** After AFTER_DEATH: non-players are removed from the world at once. */
    protected void afterDeath() {
        method_31472();
    }

    /** Fall damage: ceil((distance - 3) x FALL_DAMAGE_MULTIPLIER) through a fall damage source. */
    @Override
    protected void onLanding(float fallDistance) {
        if (world.field_9236) return;
        double mult = attributes.get(class_5134.field_49077).method_6194();
        int dmg = (int) Math.ceil((fallDistance - 3.0f) * mult);
        if (dmg > 0) method_5643(world.method_48963().fall(), dmg);
    }

    @Override
    protected double gravity() {
        return effects.containsKey(class_1294.field_5906) && method_18798().field_1351 <= 0 ? 0.01 : 0.08;
    }

    // ---- attributes -------------------------------------------------------------------------

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

    /** Attribute modifiers like "generic.movement_speed brirevio:eye_speed +0.10", or "none". */
    public String modifiersDescription() {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<class_6880<class_1320>, class_1324> a : attributes.entrySet())
            for (class_1322 m : a.getValue().modifiers())
                b.append(b.length() > 0 ? ", " : "").append(a.getKey()).append(' ').append(m.comp_2447())
                    .append(String.format(java.util.Locale.ROOT, " %+.2f", m.comp_2449()));
        return b.length() == 0 ? "none" : b.toString();
    }

    // ---- status effects -----------------------------------------------------------------------

    /** Adds or upgrades an effect (higher amplifier, or same amplifier and longer duration); true if changed. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        if (old != null) {
            boolean better = effect.method_5578() > old.method_5578()
                    || (effect.method_5578() == old.method_5578() && effect.method_5584() > old.method_5584());
            if (!better) return false;
            effect.method_5579().value().remove(this);
        }
        effects.put(effect.method_5579(), effect);
        effect.method_5579().value().apply(this, effect.method_5578());
        return true;
    }

    /** Active effects like "speed x1 (95t), strength x2 (100t)", or "none". */
    public String effectsDescription() {
        if (effects.isEmpty()) return "none";
        StringBuilder b = new StringBuilder();
        for (class_1293 e : effects.values()) {
            if (b.length() > 0) b.append(", ");
            b.append(e.method_5579()).append(" x").append(e.method_5578() + 1).append(" (").append(e.method_5584()).append("t)");
        }
        return b.toString();
    }

    // ---- hands --------------------------------------------------------------------------------

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack == null ? class_1799.field_8037 : stack;
    }

    public class_1799 method_6047() { return hands[0]; }

    public class_1799 method_6079() { return hands[1]; }

    /** Right-handed. */
    public class_1306 method_6068() { return class_1306.field_6183; }

    /** The stand-in has no beds. */
    public boolean method_6113() { return false; }

    /** The stand-in has no elytra. */
    public boolean method_6128() { return false; }

    // ---- ticking ---------------------------------------------------------------------------------

    /** Moves and ages (super), counts effects down, applies the main-hand item's modifiers, keeps health in range. */
    @Override
    public void tick() {
        if (dead) return;
        field_6220 = field_6283;
        if (effects.containsKey(class_1294.field_5906) && method_18798().field_1351 < 0) field_6017 = 0; // slow falling
        super.tick();
        field_6283 = method_36454();
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            class_1293 e = it.next();
            if (!e.tickDown()) {
                it.remove();
                e.method_5579().value().remove(this);
            }
        }
        updateHeldModifiers();
        if (health > method_6063()) health = method_6063();
    }

    /** Swaps the item attribute modifiers when the main-hand item changes. */
    private void updateHeldModifiers() {
        class_1792 held = method_6047().isEmpty() ? null : method_6047().method_7909();
        if (held == modifiersFrom) return;
        if (modifiersFrom != null) {
            for (class_9285.Entry e : modifiersFrom.attributeModifiers().entries()) {
                class_1324 inst = attributes.get(e.attribute());
                if (inst != null) inst.method_6200(e.modifier().comp_2447());
            }
        }
        if (held != null) {
            for (class_9285.Entry e : held.attributeModifiers().entries()) {
                class_1324 inst = attributes.get(e.attribute());
                if (inst == null || e.slot() != class_9274.field_49217) continue;
                inst.method_6200(e.modifier().comp_2447());
                inst.method_26835(e.modifier());
            }
        }
        modifiersFrom = held;
    }
}
