/* Stand-in for Minecraft 1.21.1's class_7157 (CommandRegistryAccess): registry access for command
   arguments. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_7157 {
    private final class_7225.class_7874 registries;

    public class_7157(class_7225.class_7874 registries) {
        this.registries = registries;
    }

    public class_7225.class_7874 registries() { return registries; }
}
