/* Stand-in for Minecraft 1.21.1's class_304 (KeyBinding): a bound key counting queued presses.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    /** wasPressed: consumes one queued press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** matchesKey: is keyCode this binding's key (keyboard key codes; the scan code is not used). */
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == code;
    }

    /** getBoundKeyLocalizedText: the bound key's name, e.g. "J". */
    public class_2561 method_16007() {
        return class_2561.method_43470(class_3675.keyName(code));
    }

    /** Host-facing: queues one press. */
    public void press() {
        timesPressed++;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public String getCategory() {
        return category;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "KeyBinding[" + translationKey + " " + type + " " + code + "]";
    }
}
