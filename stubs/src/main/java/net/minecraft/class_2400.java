/* Stand-in for Minecraft 1.21.1's class_2400 (SimpleParticleType): a particle type without
   parameters, which is its own effect. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(String name) {
        super(name);
    }
}
