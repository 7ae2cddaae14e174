/* Stand-in for Minecraft 1.21.1's class_1656 (PlayerAbilities): flight and creative flags.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1656 {
    public boolean field_7480; // invulnerable
    public boolean field_7479; // flying
    public boolean field_7478; // allowFlying
    public boolean field_7477; // creativeMode
    private float flySpeed = 0.05f;

    public void method_7248(float flySpeed) { this.flySpeed = flySpeed; }

    public float method_7252() { return flySpeed; } // getFlySpeed
}
