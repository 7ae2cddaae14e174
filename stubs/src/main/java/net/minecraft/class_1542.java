/* Stand-in for Minecraft 1.21.1's class_1542 (ItemEntity): a dropped stack; despawns after 6000 ticks.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, world);
        this.stack = stack;
        method_5808(x, y, z, world.field_9229.method_43057() * 360f, 0f);
        method_18800(world.field_9229.method_43058() * 0.2 - 0.1, 0.2, world.field_9229.method_43058() * 0.2 - 0.1);
    }

    public class_1799 method_6983() { return stack; }

    @Override
    protected double gravity() { return 0.04; }

    @Override
    public void tick() {
        super.tick();
        if (stack.isEmpty() || field_6012 >= 6000) method_31472();
    }
}
