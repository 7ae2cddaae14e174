/* Stand-in for Minecraft 1.21.1's class_1321 (TameableEntity): a mob that may have an owner; it is on
   its owner's side. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1309 {
    private UUID owner;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public void setOwner(UUID owner) { this.owner = owner; }

    public boolean method_6171(class_1309 entity) {
        return owner != null && entity != null && owner.equals(entity.method_5667());
    }

    /** Teammate of its owner (and of whoever shares a team with it). */
    @Override
    public boolean method_5722(class_1297 other) {
        return (other instanceof class_1309 l && method_6171(l)) || super.method_5722(other);
    }
}
