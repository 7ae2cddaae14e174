/* Stand-in for Minecraft 1.21.1's class_2248 (Block): a block type with one default state.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_2248 extends class_4970 {
    private final String name;
    private final class_2680 defaultState;

    public class_2248(String name, boolean air, float hardness, boolean blockEntity) {
        super(air, hardness, blockEntity);
        this.name = name;
        this.defaultState = new class_2680(this);
    }

    public class_2680 method_9564() { return defaultState; }

    @Override
    public String toString() { return "Block{minecraft:" + name + "}"; }
}
