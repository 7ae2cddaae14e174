/* Stand-in for Minecraft 1.21.1's class_362 (AbstractParentElement): an element made of child
   elements; clicks go to the first child that takes them. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.List;

public abstract class class_362 implements class_364 {
    public abstract List<? extends class_364> children();

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children()) {
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }
}
