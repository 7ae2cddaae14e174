/* Stand-in for Minecraft 1.21.1's class_5819 (Random): a world's random source.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    public class_5819(long seed) {
        this.random = new Random(seed);
    }

    public double method_43058() { return random.nextDouble(); }    // nextDouble
    public float method_43057() { return random.nextFloat(); }      // nextFloat
}
