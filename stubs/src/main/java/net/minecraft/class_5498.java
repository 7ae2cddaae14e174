/* Stand-in for Minecraft 1.21.1's class_5498 (Perspective): camera perspective.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_5498 {
    field_26664(true),  // FIRST_PERSON
    field_26665(false); // THIRD_PERSON_BACK

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    public boolean isFirstPerson() {
        return firstPerson;
    }
}
