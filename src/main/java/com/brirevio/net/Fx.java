/*
 * Builds effect payloads on the server and sends each one to the world's players who are in range
 * of either endpoint. Every named helper funnels into send with a fixed type id. Point effects
 * pass the same position twice. Each helper fixes whatever scale, color or lifetime its effect
 * does not take as a parameter.
 */
package com.brirevio.net;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Server-side helpers to author effects: build the payload and send it to nearby
 *  players. */
public final class Fx {
    // Effect type ids, shared with the client.
    public static final int BOLT = 0, BEAM = 1, RING = 2, FLASH = 3, SHAKE = 4, SPARKS = 5, DUST = 6,
            COLUMN = 7, STAR = 8, MARKER = 9, HAMMER = 10, VORTEX = 11, RUNES = 12, SIGIL = 13, EYE = 14,
            COLLAPSE = 15, DIM = 16, DRIFT = 17, SPHERE = 18;
    /** Fixed color for the DUST effect. */
    public static final int DUST_COLOR = 0x9a8f80;

    /**
     * Compared with method_5707 for each endpoint; 220 squared is 48,400.
     */
    private static final double RANGE_SQ = 220.0 * 220.0;

    private Fx() {}

    /**
     * The payload is built once, with coordinates narrowed to float, and the same instance goes to
     * every qualifying player.
     */
    public static void send(class_3218 w, int type, class_243 a, class_243 b, float scale, int color, int ticks) {
        EffectS2C p = new EffectS2C(type, (float) a.field_1352, (float) a.field_1351, (float) a.field_1350,
                (float) b.field_1352, (float) b.field_1351, (float) b.field_1350, scale, color, ticks);
        for (class_3222 pl : w.method_18456()) {
            // A player is included when either a or b passes the range test, so a long bolt or
            // beam reaches players at either end.
            if (pl.method_5707(a) < RANGE_SQ || pl.method_5707(b) < RANGE_SQ) {
                ServerPlayNetworking.send(pl, p);
            }
        }
    }

    public static void bolt(class_3218 w, class_243 from, class_243 to, int color, int ticks) {
        send(w, BOLT, from, to, 1f, color, ticks);
    }

    public static void beam(class_3218 w, class_243 from, class_243 to, float width, int color, int ticks) {
        send(w, BEAM, from, to, width, color, ticks);
    }

    public static void ring(class_3218 w, class_243 c, float radius, int color, int ticks) {
        send(w, RING, c, c, radius, color, ticks);
    }

    /**
     * Flash and column hard-code white 0xffffff, while shake and dim send color 0.
     */
    public static void flash(class_3218 w, class_243 c, float intensity, int ticks) {
        send(w, FLASH, c, c, intensity, 0xffffff, ticks);
    }

    public static void shake(class_3218 w, class_243 c, float intensity, int ticks) {
        send(w, SHAKE, c, c, intensity, 0, ticks);
    }

    /**
     * Sparks and dust always pass a lifetime of 1 tick, and scale carries the count.
     */
    public static void sparks(class_3218 w, class_243 c, float count, int color) {
        send(w, SPARKS, c, c, count, color, 1);
    }

    public static void dust(class_3218 w, class_243 c, float count) {
        send(w, DUST, c, c, count, DUST_COLOR, 1);
    }

    public static void column(class_3218 w, class_243 c, float height, int ticks) {
        send(w, COLUMN, c, c, height, 0xffffff, ticks);
    }

    public static void star(class_3218 w, class_243 c, float size, int color, int ticks) {
        send(w, STAR, c, c, size, color, ticks);
    }

    /** Hammer: from→to, scale=size, face yaw (fraction of 2π scaled to 255) packed in the ALPHA byte. */
    public static void hammer(class_3218 w, class_243 from, class_243 to, float size, int color, int ticks, double faceYawRad) {
        // Radians become a value in 0..254 by computing round(rad / 2π × 255) and wrapping with
        // floorMod 255. For example, π gives 127.5, which rounds to 128. −π/2 gives −63.75, which
        // rounds to −64 and wraps to 191. 2π gives 255, which wraps to 0.
        int yawByte = Math.floorMod((int) Math.round(faceYawRad / (Math.PI * 2) * 255), 255);
        // The color keeps its low 24 bits and the yaw byte fills bits 24 to 31. A yaw byte of 128
        // sets the top bit, so the packed int is negative.
        send(w, HAMMER, from, to, size, (color & 0xffffff) | (yawByte << 24), ticks);
    }

    /** The following effects send the same point c as both positions. */
    public static void vortex(class_3218 w, class_243 c, float radius, int color, int ticks) {
        send(w, VORTEX, c, c, radius, color, ticks);
    }
    public static void runes(class_3218 w, class_243 c, float radius, int color, int ticks) {
        send(w, RUNES, c, c, radius, color, ticks);
    }
    public static void marker(class_3218 w, class_243 c, float radius, int color, int ticks) {
        send(w, MARKER, c, c, radius, color, ticks);
    }
    public static void sigil(class_3218 w, class_243 c, float radius, int color, int ticks) {
        send(w, SIGIL, c, c, radius, color, ticks);
    }
    public static void eye(class_3218 w, class_243 c, float radius, int color, int ticks) {
        send(w, EYE, c, c, radius, color, ticks);
    }
    /** Collapse into c; `toward` is sent as the second position. */
    public static void collapse(class_3218 w, class_243 c, class_243 toward, float radius, int color, int ticks) {
        send(w, COLLAPSE, c, toward, radius, color, ticks);
    }
    public static void dim(class_3218 w, class_243 c, float intensity, int ticks) {
        send(w, DIM, c, c, intensity, 0, ticks);
    }
    public static void drift(class_3218 w, class_243 c, float radius, int color, int ticks) {
        send(w, DRIFT, c, c, radius, color, ticks);
    }
    public static void sphere(class_3218 w, class_243 c, float radius, int color, int ticks) {
        send(w, SPHERE, c, c, radius, color, ticks);
    }
}
