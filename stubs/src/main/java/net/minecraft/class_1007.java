/* Stand-in for Minecraft 1.21.1's class_1007 (PlayerEntityRenderer): the living renderer for
   players, with the player model. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(boolean slim) {
        super(new class_591<>(slim));
    }

    @Override
    protected float limbAngle(class_742 player, float tickDelta) {
        return player.limbAngle(tickDelta);
    }

    @Override
    protected float limbDistance(class_742 player, float tickDelta) {
        return player.limbDistance(tickDelta);
    }
}
