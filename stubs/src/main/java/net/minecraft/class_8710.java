/* Stand-in for Minecraft 1.21.1's class_8710 (CustomPayload) with class_9154 (Id, by identifier) and
   class_9155 (Type: an id with its codec). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479();

    /** Payload channel id; equal when the identifiers are equal. Component comp_2242 = the identifier. */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
        @Override
        public String toString() { return comp_2242.toString(); }
    }

    /** A payload id with the codec that moves it. Components: comp_2243 id, comp_2244 codec. */
    record class_9155<B, T extends class_8710>(class_9154<T> comp_2243, class_9139<? super B, T> comp_2244) {
    }
}
