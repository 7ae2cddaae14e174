/* Stand-in for Minecraft 1.21.1's class_746 (ClientPlayerEntity): the local player, refreshed from
   the server's player every client tick; its messages go to the client's output.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    private final class_310 client;
    private boolean mirrored;
    private boolean onGround;
    private float maxHealth;
    private boolean creative;
    private boolean spectator;

    public class_746(class_310 client, class_638 world, String name, UUID uuid) {
        super(world, name, uuid);
        this.client = client;
    }

    /** Copies what the client knows of the server's player. */
    void copyFrom(class_3222 s) {
        mirrored = true;
        onGround = s.method_24828();
        maxHealth = s.method_6063();
        creative = s.method_7337();
        spectator = s.method_7325();

        method_5808(s.method_23317(), s.method_23318(), s.method_23321(), s.method_36454(), s.method_36455());
        field_6014 = s.field_6014;
        field_6036 = s.field_6036;
        field_5969 = s.field_5969;
        field_6004 = s.field_6004;
        field_6283 = s.field_6283;
        field_6220 = s.field_6220;
        field_7524 = s.field_7524;
        field_7502 = s.field_7502;
        field_7522 = s.field_7522;
        field_7500 = s.field_7500;
        field_7521 = s.field_7521;
        field_7499 = s.field_7499;
        field_6017 = s.field_6017;
        field_6012 = s.field_6012;
        method_18799(s.method_18798());
        method_6033(s.method_6032());

        class_1656 a = method_31549(), b = s.method_31549();
        a.field_7478 = b.field_7478;
        a.field_7479 = b.field_7479;

        class_1661 mine = method_31548(), theirs = s.method_31548();
        for (int i = 0; i < theirs.method_5439(); i++) mine.method_5447(i, theirs.method_5438(i).method_7972());
        mine.selectedSlot = theirs.selectedSlot;
    }

    @Override
    public boolean method_24828() {
        return mirrored ? onGround : super.method_24828();
    }

    @Override
    public float method_6063() {
        return mirrored ? maxHealth : super.method_6063();
    }

    @Override
    public boolean method_7337() {
        return mirrored ? creative : super.method_7337();
    }

    @Override
    public boolean method_7325() {
        return mirrored ? spectator : super.method_7325();
    }

    /** sendMessage: "[actionbar] text" when overlay, else "[chat] text", to the client's output. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        client.output.accept((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
