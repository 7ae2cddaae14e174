/* Stand-in for Fabric API's FabricItemGroupEntries: the contents of one creative tab while it is
   built; each added item becomes a one-item stack. Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FabricItemGroupEntries implements class_1761.class_7704 {
    private final List<class_1799> stacks = new ArrayList<>();

    /** Host-facing: an empty tab to pass to ItemGroupEvents' invoker. */
    public FabricItemGroupEntries() {
    }

    @Override
    public void method_45421(class_1935 item) {
        stacks.add(new class_1799(item));
    }

    /** Host-facing: the stacks added so far, in order. */
    public List<class_1799> getStacks() {
        return Collections.unmodifiableList(stacks);
    }
}
