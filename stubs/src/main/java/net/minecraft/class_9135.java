/* Stand-in for Minecraft 1.21.1's class_9135 (PacketCodecs): primitive codecs over the byte buffer.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_9135 {
    class_9139<class_2540, Boolean> field_48547 = class_9139.method_56438(
            (value, buf) -> buf.writeBoolean(value), class_2540::readBoolean);            // BOOL
    class_9139<class_2540, Integer> field_48550 = class_9139.method_56438(
            (value, buf) -> buf.method_10804(value), class_2540::method_10816);           // VAR_INT
    class_9139<class_2540, String> field_48554 = class_9139.method_56438(
            (value, buf) -> buf.method_10814(value), class_2540::method_19772);           // STRING
}
