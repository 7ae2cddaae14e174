/* Stand-in for Minecraft 1.21.1's class_3675 (InputUtil) and its nested class_307 (Type):
   the input kind of a key binding and display names of GLFW key codes.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668 // KEYSYM: a GLFW keyboard key code
    }

    /** Display name of a GLFW key code, e.g. 74 -> "J". */
    static String keyName(int code) {
        if (code >= 65 && code <= 90) return String.valueOf((char) code);      // A..Z
        if (code >= 48 && code <= 57) return String.valueOf((char) code);      // 0..9
        if (code >= 290 && code <= 314) return "F" + (code - 289);             // F1..F25
        return switch (code) {
            case 32 -> "Space";
            case 256 -> "Escape";
            case 257 -> "Enter";
            case 258 -> "Tab";
            case 259 -> "Backspace";
            case 262 -> "Right Arrow";
            case 263 -> "Left Arrow";
            case 264 -> "Down Arrow";
            case 265 -> "Up Arrow";
            case 340 -> "Left Shift";
            case 341 -> "Left Control";
            case 342 -> "Left Alt";
            case 344 -> "Right Shift";
            case 345 -> "Right Control";
            case 346 -> "Right Alt";
            default -> "Key " + code;
        };
    }
}
