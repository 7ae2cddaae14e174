/* Stand-in for Minecraft 1.21.1's class_1299 (EntityType<T>): an entity kind with its name, spawn
   group, size and factory. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 =
            new class_1299<>("player", class_1311.field_17715, 0.6f, 1.8f, null);           // PLAYER
    public static final class_1299<class_1542> field_6052 =
            new class_1299<>("item", class_1311.field_17715, 0.25f, 0.25f, null);           // ITEM
    public static final class_1299<class_8113.class_8122> field_42456 =
            new class_1299<>("item_display", class_1311.field_17715, 0.0f, 0.0f, class_8113.class_8122::new); // ITEM_DISPLAY
    public static final class_1299<class_1642> field_6051 =
            new class_1299<>("zombie", class_1311.field_6302, 0.6f, 1.95f, class_1642::new); // ZOMBIE
    public static final class_1299<class_1430> field_6085 =
            new class_1299<>("cow", class_1311.field_6294, 0.9f, 1.4f, class_1430::new);    // COW
    public static final class_1299<class_1493> field_6055 =
            new class_1299<>("wolf", class_1311.field_6294, 0.6f, 0.85f, class_1493::new);  // WOLF

    private final String name;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final Function<class_1937, T> factory;

    public class_1299(String name, class_1311 spawnGroup, float width, float height, Function<class_1937, T> factory) {
        this.name = name;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
        this.factory = factory;
    }

    /** A new entity in world, not yet spawned; null for kinds that cannot be made this way (players, items). */
    public T method_5883(class_1937 world) { return factory == null ? null : factory.apply(world); }

    public class_1311 method_5891() { return spawnGroup; }

    public float method_17685() { return width; }  // getWidth
    public float method_17686() { return height; } // getHeight

    /** Short name, e.g. "zombie". */
    public String name() { return name; }

    @Override
    public String toString() { return "minecraft:" + name; }
}
