/* Stand-in for Minecraft 1.21.1's class_1937 (World): a flat world (stone for y <= 63 down to -64,
   air above, so the surface is y = 64) whose changed blocks are kept in a map, plus its entities,
   time, rules and damage sources. Subclasses: the server world (class_3218) and the client
   world, through the protected (boolean isClient) constructor. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
    public static final int BOTTOM_Y = -64;
    public static final int TOP_Y = 320;
    public static final int SURFACE_Y = 64;
    public static final class_5321<class_2378<class_1937>> DIMENSION =
            class_5321.method_29180(class_2960.method_60655("minecraft", "dimension"));
    public static final class_5321<class_1937> OVERWORLD =
            class_5321.method_29179(DIMENSION, class_2960.method_60655("minecraft", "overworld"));

    public final boolean field_9236; // isClient
    public final class_5819 field_9229 = new class_5819(System.nanoTime()); // random

    protected long time;
    protected boolean thundering;
    private final class_1928 gameRules = new class_1928();
    private final class_8109 damageSources = new class_8109();
    private final class_5455 registryManager = new class_5455();
    private final Map<class_2338, class_2680> changedBlocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    // ---- time, weather, rules ---------------------------------------------------------------

    public long method_8510() { return time; }

    public class_5321<class_1937> method_27983() { return OVERWORLD; }

    public boolean method_8546() { return thundering; }

    public class_1928 method_8450() { return gameRules; }

    public class_8109 method_48963() { return damageSources; }

    public class_5455 method_30349() { return registryManager; }

    // ---- blocks ----------------------------------------------------------------------------------

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 changed = changedBlocks.get(pos);
        if (changed != null) return changed;
        int y = pos.method_10264();
        return y >= BOTTOM_Y && y < SURFACE_Y ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564();
    }

    /** Sets the block; false if the position is outside the build height or nothing changed. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < BOTTOM_Y || pos.method_10264() >= TOP_Y) return false;
        if (method_8320(pos) == state) return false;
        changedBlocks.put(pos, state);
        return true;
    }

    /** y of the first free block above the column's highest solid block (BOTTOM_Y if none). */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = TOP_Y - 1; y >= BOTTOM_Y; y--) {
            if (method_8320(new class_2338(x, y, z)).isSolid()) return y + 1;
        }
        return BOTTOM_Y;
    }

    /** Inside the world border and build height (no spawn protection in the stand-in). */
    public boolean method_8505(class_1657 player, class_2338 pos) {
        return Math.abs(pos.method_10263()) < 29_999_984 && Math.abs(pos.method_10260()) < 29_999_984
                && pos.method_10264() >= BOTTOM_Y && pos.method_10264() < TOP_Y;
    }

    /** No solid block overlaps box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.ceil(box.field_1320) - 1;
        int y0 = (int) Math.floor(box.field_1322), y1 = (int) Math.ceil(box.field_1325) - 1;
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.ceil(box.field_1324) - 1;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    if (method_8320(new class_2338(x, y, z)).isSolid()) return false;
        return true;
    }

    // ---- entities ---------------------------------------------------------------------------------

    /** Every live (not removed) entity. */
    public List<class_1297> getEntities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (!e.method_31481()) out.add(e);
        return out;
    }

    /** Takes the entity out of the world at once (and marks it removed). */
    public void removeEntity(class_1297 entity) {
        entity.method_31472();
        entities.remove(entity);
    }

    /** Adds the entity to the world. */
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) return false;
        entity.world = this;
        entities.add(entity);
        return true;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id && !e.method_31481()) return e;
        return null;
    }

    /** Entities of that class, not removed, whose box intersects box and that pass predicate. */
    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481() || !entityClass.isInstance(e)) continue;
            T t = entityClass.cast(e);
            if (e.method_5829().method_994(box) && predicate.test(t)) out.add(t);
        }
        return out;
    }

    /** Players in this world. */
    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p && !e.method_31481()) out.add(p);
        return out;
    }

    // ---- effects ------------------------------------------------------------------------------------

    /** Plays nothing: the stand-in has no sound. */
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
    }

    /** Does nothing here; the client world counts it. */
    public void method_8406(class_2394 parameters, double x, double y, double z, double vx, double vy, double vz) {
    }
}
