/* Stand-in for Minecraft 1.21.1's class_6880 (RegistryEntry<T>): a holder of one registry value
   (status effects and attributes are passed around as these). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public record class_6880<T>(T value) {
    @Override
    public String toString() { return String.valueOf(value); }
}
