/* Stand-in for Minecraft 1.21.1's class_1657 (PlayerEntity): inventory, abilities, game mode,
   experience levels, the lagging cape anchor, messages (to the output consumer) and item drops.
   The client's player classes extend it through the protected (world, name, uuid) constructor.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.UUID;
import java.util.function.Consumer;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private boolean creative;

    public int field_7520; // experienceLevel
    public double field_7524, field_7502, field_7522; // prevCapeX/Y/Z
    public double field_7500, field_7521, field_7499; // capeX/Y/Z

    /** Where chat ("[chat] ...") and action-bar ("[actionbar] ...") lines go; null = nowhere. */
    public Consumer<String> output;

    protected class_1657(class_1937 world, String name, UUID uuid) {
        super(class_1299.field_6097, world);
        this.name = name;
        this.uuid = uuid;
    }

    public String playerName() { return name; }

    @Override
    public float method_5751() { return method_18276() ? 1.27f : 1.62f; }

    // ---- inventory -----------------------------------------------------------------------

    public class_1661 method_31548() { return inventory; }

    @Override
    public class_1799 method_6047() { return inventory.method_5438(inventory.selectedSlot); }

    @Override
    public class_1799 method_6079() { return inventory.method_5438(class_1661.OFF_HAND_SLOT); }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.selectedSlot : class_1661.OFF_HAND_SLOT, stack);
    }

    /** Inserts into the inventory; false if it did not all fit. */
    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); }

    /** Spawns the stack as an item entity thrown from the eyes along the look; null for an empty stack. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.isEmpty()) return null;
        class_1542 item = new class_1542(world, method_23317(), method_33571().field_1351 - 0.3, method_23321(), stack);
        item.method_18799(method_5828(1f).method_1021(0.3).method_1031(0, 0.1, 0));
        world.method_8649(item);
        return item;
    }

    /** Every inventory stack drops as an item entity with a random push. */
    @Override
    protected void dropInventory() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (s.isEmpty()) continue;
            inventory.method_5447(i, class_1799.field_8037);
            class_1542 item = new class_1542(world, method_23317(), method_33571().field_1351 - 0.3, method_23321(), s);
            double a = world.field_9229.method_43058() * Math.PI * 2, f = world.field_9229.method_43058() * 0.5;
            item.method_18800(-Math.sin(a) * f, 0.2, Math.cos(a) * f);
            world.method_8649(item);
        }
    }

    /** A dead player stays in the world until respawned. */
    @Override
    protected void afterDeath() {
    }

    // ---- abilities and game mode ---------------------------------------------------------

    public class_1656 method_31549() { return abilities; }

    /** Nothing to push: the client copies abilities from the server player each tick. */
    public void method_7355() { }

    public boolean method_7337() { return creative; }

    /** Game mode creative/survival; abilities follow (creative may fly and is invulnerable). */
    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.field_7477 = creative;
        abilities.field_7480 = creative;
        abilities.field_7478 = creative;
        if (!creative) abilities.field_7479 = false;
        method_7355();
    }

    @Override
    protected boolean isInvulnerableTo(class_1282 source) { return abilities.field_7480; }

    @Override
    protected boolean isFlyingNow() { return abilities.field_7479; }

    /** Players allowed to fly take no fall damage. */
    @Override
    protected void onLanding(float fallDistance) {
        if (!abilities.field_7478) super.onLanding(fallDistance);
    }

    // ---- experience and messages ---------------------------------------------------------------

    public void method_7316(int levels) { field_7520 = Math.max(0, field_7520 + levels); }

    /** overlay = action bar, else chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        if (output != null) output.accept((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    // ---- ticking -----------------------------------------------------------------------------------

    /** Moves, then the cape anchor trails the position, then each inventory stack gets inventoryTick. */
    @Override
    public void tick() {
        if (isDead()) return;
        super.tick();
        field_7524 = field_7500;
        field_7502 = field_7521;
        field_7522 = field_7499;
        double dx = method_23317() - field_7500, dy = method_23318() - field_7521, dz = method_23321() - field_7499;
        if (Math.abs(dx) > 10 || Math.abs(dy) > 10 || Math.abs(dz) > 10) {
            field_7500 = field_7524 = method_23317();
            field_7521 = field_7502 = method_23318();
            field_7499 = field_7522 = method_23321();
        } else {
            field_7500 += dx * 0.25;
            field_7521 += dy * 0.25;
            field_7499 += dz * 0.25;
        }
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 s = inventory.method_5438(slot);
            // As in the game, the off hand is ticked as slot 0 of its own list.
            int index = slot == class_1661.OFF_HAND_SLOT ? 0 : slot;
            if (!s.isEmpty()) s.method_7909().method_7888(s, world, this, index, index == inventory.selectedSlot);
        }
    }
}
