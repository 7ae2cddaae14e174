/*
 * Runs delayed work on the server thread by counting its own ticks from end-of-tick events. Tasks
 * are ordered by due tick, then by insertion sequence, so tasks due on the same tick run
 * first-in-first-out. init must be called once before any scheduled task can fire.
 */
package com.brirevio.combat;

import com.brirevio.ThorMod;

import java.util.PriorityQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Server tick task scheduler for delayed ability phases. */
public final class Scheduler {
    private record Task(long at, long seq, Runnable run) {}

    private static final PriorityQueue<Task> QUEUE = new PriorityQueue<>((a, b) ->
            a.at != b.at ? Long.compare(a.at, b.at) : Long.compare(a.seq, b.seq));
    private static long tick;
    private static long seq;

    private Scheduler() {}

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tick++;
            // A task that schedules another with delay 0 while running is due at once, so it runs
            // in this same pass.
            while (!QUEUE.isEmpty() && QUEUE.peek().at <= tick) {
                try {
                    // One failing task is logged, and the remaining due tasks still run.
                    QUEUE.poll().run.run();
                } catch (RuntimeException e) {
                    ThorMod.LOG.error("Scheduled task failed", e);
                }
            }
        });
        // Pending tasks are dropped on shutdown. The tick counter is not reset.
        ServerLifecycleEvents.SERVER_STOPPED.register(s -> QUEUE.clear());
    }

    public static long now() {
        return tick;
    }

    public static void later(int ticks, Runnable r) {
        // Negative delays are clamped to 0, and such a task fires at the end of the next tick.
        QUEUE.add(new Task(tick + Math.max(0, ticks), seq++, r));
    }

    /** Runs r only if owner still exists and is in the same world at fire time. */
    public static void later(int ticks, class_3222 owner, Runnable r) {
        // The world is captured now, so the task is skipped if the owner is dead, removed, or in
        // another world when it fires.
        final class_3218 world = owner.method_51469();
        later(ticks, () -> {
            if (owner.method_5805() && !owner.method_31481() && owner.method_51469() == world) r.run();
        });
    }
}
