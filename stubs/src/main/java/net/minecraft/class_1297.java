/* Stand-in for Minecraft 1.21.1's class_1297 (Entity): id, UUID, position, rotation, velocity and the
   per-tick movement (gravity, drag, landing on solid blocks). Ids come from one counter; the client
   mirrors a server entity under the same id (setId). Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    protected class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();

    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;

    public double field_6014; // prevX
    public double field_6036; // prevY
    public double field_5969; // prevZ
    public float field_5982;  // prevYaw
    public float field_6004;  // prevPitch
    public int field_6012;    // age in ticks
    public float field_6017;  // fallDistance
    public boolean field_6037; // velocityModified

    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private boolean sprinting;
    private boolean sneaking;
    private boolean invisible;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    // ---- identity -------------------------------------------------------------------------

    public int method_5628() { return id; }

    /** Used by the client to mirror a server entity under the same id. */
    public void setId(int id) { this.id = id; }

    public UUID method_5667() { return uuid; }

    public class_1299<?> method_5864() { return type; }

    /** "player", "zombie", "item", "item_display", ... */
    public String kindName() { return type.name(); }

    public class_1937 method_37908() { return world; }

    /** The server of a server world; null on the client. */
    public MinecraftServer method_5682() {
        return world instanceof class_3218 sw ? sw.method_8503() : null;
    }

    // ---- position and rotation -----------------------------------------------------------

    public class_243 method_19538() { return new class_243(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31479() { return (int) Math.floor(z); }

    /** Eye height above the feet. */
    public float method_5751() { return method_17682() * 0.85f; }

    public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

    /** setPosition(x, y, z). */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Sets position and rotation, and the previous values to match. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = this.yaw;
        field_6004 = this.pitch;
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }                                   // setYaw
    public void method_36457(float pitch) { this.pitch = Math.max(-90f, Math.min(90f, pitch)); } // setPitch

    /** Unit look vector for the rotation at tickDelta between the previous and current tick. */
    public class_243 method_5828(float tickDelta) {
        float p = class_3532.method_16439(tickDelta, field_6004, pitch);
        float w = class_3532.method_16439(tickDelta, field_5982, yaw);
        double pr = Math.toRadians(p), yr = Math.toRadians(-w);
        double cosP = Math.cos(pr);
        return new class_243(Math.sin(yr) * cosP, -Math.sin(pr), Math.cos(yr) * cosP);
    }

    public float method_17681() { return type.method_17685(); }
    public float method_17682() { return type.method_17686(); }

    /** Box of width x height centred on the feet position. */
    public class_238 method_5829() {
        double hw = method_17681() / 2.0;
        return new class_238(x - hw, y, z - hw, x + hw, y + method_17682(), z + hw);
    }

    public double method_5707(class_243 v) { return method_19538().method_1025(v); }

    public double method_5858(class_1297 other) { return method_19538().method_1025(other.method_19538()); }

    // ---- velocity --------------------------------------------------------------------------

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }
    public void method_5762(double dx, double dy, double dz) { this.velocity = velocity.method_1031(dx, dy, dz); }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    // ---- state flags -------------------------------------------------------------------------

    public boolean method_24828() { return onGround; }

    public boolean method_5624() { return sprinting; }

    public boolean method_18276() { return sneaking; }

    public boolean method_5767() { return invisible; }

    /** The stand-in has no vehicles. */
    public boolean method_5765() { return false; }

    /** The flat world has no water to swim in. */
    public boolean method_5681() { return false; }

    /** Always false: the stand-in has no spectator mode. */
    public boolean method_7325() { return false; }

    /** Raycasts can target it: living entities only (see class_1309). */
    public boolean method_5863() { return false; }

    /** Same scoreboard team: never, the stand-in has no teams. */
    public boolean method_5722(class_1297 other) {
        return false;
    }

    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }

    /** Removes the entity; the world drops it from its list at the end of the tick. */
    public void method_31472() { removed = true; }

    /** Clears the removed flag (a player object joining again). */
    void unsetRemoved() { removed = false; }

    /** Loads state; the base entity reads "NoGravity" (as an int flag) when present. */
    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("NoGravity")) noGravity = nbt.method_10550("NoGravity") != 0;
    }

    // ---- ticking ---------------------------------------------------------------------------------

    /** One server tick: remember previous position/rotation, count age, move. */
    public void tick() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6012++;
        move();
    }

    /** Downward acceleration per tick. */
    protected double gravity() { return 0.08; }

    /** Flying entities keep no gravity and get flight drag (players override). */
    protected boolean isFlyingNow() { return false; }

    /**
     * Moves by velocity, landing on the first solid block top below (vertical collision only), then
     * applies gravity and drag: vertical 0.98, horizontal 0.91 in the air and 0.546 on the ground;
     * flying: 0.6 vertical, 0.91 horizontal.
     */
    protected void move() {
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        double nx = x + vx, ny = y + vy, nz = z + vz;
        boolean supported = false;
        if (vy <= 0) {
            double top = groundTop(nx, nz, y, Math.min(ny, y - 1.0e-4));
            if (!Double.isNaN(top)) {
                supported = true;
                ny = Math.max(ny, top);
            }
        }
        if (supported) {
            if (field_6017 > 0) onLanding(field_6017);
            field_6017 = 0;
            vy = 0;
        } else if (vy < 0) {
            field_6017 += (float) -vy;
        }
        method_5814(nx, ny, nz);
        onGround = supported;

        boolean flying = isFlyingNow();
        if (!noGravity && !flying) vy -= gravity();
        double h = flying ? 0.91 : onGround ? 0.546 : 0.91;
        double v = flying ? 0.6 : 0.98;
        velocity = new class_243(vx * h, vy * v, vz * h);
        if (flying) field_6017 = 0;
    }

    /** Called on landing after falling fallDistance blocks; plain entities take no damage. */
    protected void onLanding(float fallDistance) {
    }

    /** Top y of the highest solid block in the column at (x, z) whose top lies in [toY, fromY]; NaN if none. */
    private double groundTop(double x, double z, double fromY, double toY) {
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        for (int b = (int) Math.floor(fromY); b >= (int) Math.floor(toY); b--) {
            double top = b + 1;
            if (top <= fromY + 1.0e-7 && top >= toY && world.method_8320(new class_2338(bx, b, bz)).isSolid()) return top;
        }
        return Double.NaN;
    }

    @Override
    public String toString() {
        return kindName() + "#" + id + String.format(" (%.2f, %.2f, %.2f)", x, y, z);
    }
}
