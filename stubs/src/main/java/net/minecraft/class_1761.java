/* Stand-in for Minecraft 1.21.1's class_1761 (ItemGroup) and class_7704 (its Entries): a creative tab
   and the sink its contents are added to. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1761 {
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
