/* Stand-in for Minecraft 1.21.1's class_1293 (StatusEffectInstance): an effect with duration and amplifier.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    /** The ambient, particle and icon flags are not kept. */
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient,
                      boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() { return effect; }   // getEffectType
    public int method_5584() { return duration; }                    // getDuration
    public int method_5578() { return amplifier; }                   // getAmplifier

    /** Counts one tick down; false once expired. */
    boolean tickDown() {
        return --duration > 0;
    }

    @Override
    public String toString() { return effect + " x" + (amplifier + 1) + ", Duration: " + duration; }
}
