/* Stand-in for Minecraft 1.21.1's class_9129 (RegistryByteBuf): the play-phase packet buffer.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129() {
        super();
    }

    public class_9129(byte[] data) {
        super(data);
    }
}
