/* Stand-in for Minecraft 1.21.1's class_5455 (DynamicRegistryManager): the world's registry access,
   here over the static registries. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_5455 implements class_7225.class_7874 {
    @Override
    public class_2378<?> method_46762(class_5321<?> key) {
        if (key == class_7923.field_41178.method_30517()) return class_7923.field_41178;
        if (key == class_7923.field_41172.method_30517()) return class_7923.field_41172;
        throw new IllegalStateException("Missing registry: " + key);
    }
}
