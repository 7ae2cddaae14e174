/* Stand-in for Minecraft 1.21.1's class_1271 (TypedActionResult<T>): the value an action gives back
   (success and pass are not told apart). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1271<T> {
    private final T value;

    private class_1271(T value) {
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T data) { return new class_1271<>(data); } // success

    public static <T> class_1271<T> method_22430(T data) { return new class_1271<>(data); } // pass

    public T method_5466() { return value; } // getValue
}
