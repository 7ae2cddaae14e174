/* Stand-in for Minecraft 1.21.1's class_3965 (BlockHitResult): a block hit, or a miss at the ray end.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final boolean missed;

    public class_3965(class_243 pos, class_2350 side, boolean insideBlock) {
        this(false, pos, side);
    }

    private class_3965(boolean missed, class_243 pos, class_2350 side) {
        super(pos);
        this.missed = missed;
        this.side = side;
    }

    /** A miss: type MISS, position = the ray end. */
    public static class_3965 method_17778(class_243 pos, class_2350 side) {
        return new class_3965(true, pos, side);
    }

    @Override
    public class_239.class_240 method_17783() { return missed ? class_239.class_240.field_1333 : class_239.class_240.field_1332; }

    public class_2350 method_17780() { return side; }

}
