/* Stand-in for Minecraft 1.21.1's class_1271 (TypedActionResult<T>): whether an action happened, plus a value.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1271<T> {
    private final boolean accepted;
    private final T value;

    private class_1271(boolean accepted, T value) {
        this.accepted = accepted;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T data) { return new class_1271<>(true, data); } // success

    public static <T> class_1271<T> method_22430(T data) { return new class_1271<>(false, data); } // pass

    public T method_5466() { return value; } // getValue

    /** True for success, false for pass. */
    public boolean accepted() { return accepted; }
}
