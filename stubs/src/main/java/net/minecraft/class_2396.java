/* Stand-in for Minecraft 1.21.1's class_2396 (ParticleType<T>): a kind of particle.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_2396<T extends class_2394> {
    private final String name;

    public class_2396(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return "minecraft:" + name; }
}
