/* Stand-in for Minecraft 1.21.1's class_1661 (PlayerInventory): 36 main slots (0..8 the hotbar) and
   the off-hand slot (index 36). Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 36;

    public final class_1657 field_7546; // player
    public int selectedSlot;
    private final class_1799[] stacks = new class_1799[MAIN_SIZE + 1];

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() { return stacks.length; }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack == null || stack.isEmpty() ? class_1799.field_8037 : stack;
    }

    /**
     * Merges into stacks of the same item with room, then fills empty main slots; the stack's count
     * drops by what fit. False if it did not all fit.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < MAIN_SIZE && stack.getCount() > 0; i++) {
            class_1799 s = stacks[i];
            if (!s.isEmpty() && s.method_7909() == stack.method_7909() && s.getCount() < s.getMaxCount()) {
                int moved = Math.min(stack.getCount(), s.getMaxCount() - s.getCount());
                s.setCount(s.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && stack.getCount() > 0; i++) {
            if (stacks[i].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxCount());
                stacks[i] = new class_1799(stack.method_7909(), moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        return stack.getCount() <= 0;
    }

}
