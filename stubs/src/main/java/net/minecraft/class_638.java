/* Stand-in for Minecraft 1.21.1's class_638 (ClientWorld): the client's mirror of the server world
   it plays in. Time, dimension and blocks are read from that world; entity lookups give the local
   player for its id, otherwise the server's entity (a stand-in simplification); particles are counted.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_310 client;
    private final class_3218 source;
    private long time;
    private int particles;

    public class_638(class_310 client, class_3218 source) {
        super(true);
        this.client = client;
        this.source = source;
        this.time = source.method_8510();
    }

    /** The server world mirrored. */
    class_3218 source() {
        return source;
    }

    /** Catches up with the server world (once per client tick). */
    void sync() {
        time = source.method_8510();
    }

    @Override
    public long method_8510() {
        return time;
    }

    @Override
    public class_5321<class_1937> method_27983() {
        return source.method_27983();
    }

    @Override
    public class_1297 method_8469(int id) {
        class_746 player = client.field_1724;
        if (player != null && player.method_37908() == this && player.method_5628() == id) return player;
        return source.method_8469(id);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return source.method_8320(pos);
    }

    /** addParticle: a client-side particle; the stand-in counts them. */
    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z,
                            double velocityX, double velocityY, double velocityZ) {
        particles++;
    }

    /** Host-facing: particles added to this world so far. */
    public int particleCount() {
        return particles;
    }
}
