/*
 * Tracks each player's Thor progression on the server: qualifying kills grant XP, which raises
 * levels and awards skill points that are spent on skill nodes or refunded by a respec. All state
 * lives in a ThorData fetched from the server-wide ThorStore; each change marks the store dirty,
 * and most end in sync, which sends one delimited progress string to the client. init must run
 * once to register the packet receivers, the join and respawn resets, kill XP and a
 * once-per-second tick that applies hammer buffs, expires timed states and deals Storm Aura
 * damage. Attribute modifiers use fixed ids, so re-applying one replaces it instead of stacking.
 */
package com.brirevio.progression;

import com.brirevio.ThorMod;
import com.brirevio.ability.Ability;
import com.brirevio.ability.FlightAbility;
import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;
import com.brirevio.net.ProgressS2C;
import com.brirevio.net.RespecC2S;
import com.brirevio.net.UnlockC2S;
import com.brirevio.registry.ModItems;
import com.brirevio.registry.ModSounds;

import java.util.Comparator;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Server side of the Thor progression system: XP, Skill Points,
 * level-up application, skill unlocking, Storm Charges, the Eye state,
 * passive attributes, ability damage scaling, challenges and the auto-sync.
 *
 * <p>Syncing uses a compact string payload.</p>
 */
public final class ThorProgress {
   /**
    * Fixed modifier ids; each attribute change below first removes the modifier with its id, so
    * repeated calls replace rather than accumulate.
    */
   private static final class_2960 HP_ID = ThorMod.id("mastery_health");
   private static final class_2960 KB_ID = ThorMod.id("physique_knockback");
   private static final class_2960 EYE_SPD = ThorMod.id("eye_speed");
   private static final class_2960 EYE_ATK = ThorMod.id("eye_attack");
   private static final class_2960 FALL_ID = ThorMod.id("god_fall_reduction");

   private ThorProgress() {}

   /**
    * The returned object is mutated in place by callers, who then call dirty so the store knows it
    * changed.
    */
   public static ThorData data(class_3222 p) {
      return ThorStore.get(p.method_5682()).data(p.method_5667());
   }

   /**
    * Called after every ThorData change so the persisted store is written out.
    */
   private static void dirty(class_3222 p) { ThorStore.get(p.method_5682()).method_80(); }

   public static void init() {
      // A skill name that Skill.byName cannot resolve reaches unlock as null and is rejected
      // there.
      ServerPlayNetworking.registerGlobalReceiver(UnlockC2S.ID,
              (payload, ctx) -> unlock(ctx.player(), Skill.byName(payload.skill())));
      ServerPlayNetworking.registerGlobalReceiver(RespecC2S.ID,
              (payload, ctx) -> respec(ctx.player()));

      ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
         // Never carry the eye across a logout; cleared before the sync.
         removeEye(handler.field_14140);
         // The eye modifiers and timer are both reset before attributes are reapplied and the
         // first sync sends zero gain.
         data(handler.field_14140).eyeUntil = 0;
         applyAttributes(handler.field_14140);
         sync(handler.field_14140, 0, false);
      });

      ServerPlayerEvents.AFTER_RESPAWN.register((oldP, newP, alive) -> {
         // The respawned player is a new entity, so the eye timer is cleared and the health and
         // knockback modifiers are applied to it again.
         data(newP).eyeUntil = 0;
         applyAttributes(newP);
         sync(newP, 0, false);
      });

      // XP from kills.
      ServerLivingEntityEvents.AFTER_DEATH.register(ThorProgress::onDeath);

      ServerTickEvents.END_SERVER_TICK.register(server -> {
         long now = Scheduler.now();
         // Once per second.
         if (now % 20 != 0) return;
         // Every online player is ticked on the same second boundary, so the modulo checks in
         // tickPlayer share this 20-tick grid.
         for (class_3222 p : server.method_3760().method_14571()) {
            tickPlayer(p, now);
         }
      });
   }

   private static void onDeath(class_1309 victim, class_1282 src) {
      // Only kills credited to a server player count, and player victims never give XP.
      if (!(src.method_5529() instanceof class_3222 p)) return;
      if (victim instanceof class_1657) return;
      // The victim must be a class_1569 or have a max health of at least 100.
      if (!(victim instanceof class_1569) && victim.method_6063() < 100) return;
      if (!(victim.method_37908() instanceof class_3218 w) || victim.method_37908() != p.method_37908()) return;
      ThorData d = data(p);
      long now = Scheduler.now();
      // Kills count if either hand holds Mjolnir or Stormbreaker, or an ability was used within
      // the last 240 ticks (lastUse is stamped by beginAbility).
      boolean thor = p.method_6047().method_31574(ModItems.MJOLNIR) || p.method_6047().method_31574(ModItems.STORMBREAKER)
              || p.method_6079().method_31574(ModItems.MJOLNIR) || p.method_6079().method_31574(ModItems.STORMBREAKER)
              || now - d.lastUse < 240;
      if (!thor) return;
      // Squared distance above 6400 means more than 80 blocks away; victims younger than 40 ticks
      // (field_6012) are also ignored.
      if (victim.method_5858(p) > 80 * 80 || victim.field_6012 < 40) return;

      // Anti-farm: diminishing returns so AFK mob grinders plateau while
      // real boss fights and varied hunting stay rewarding.
      while (!d.recentKills.isEmpty() && now - d.recentKills.peekFirst() > 1200) d.recentKills.pollFirst();
      // Each recent kill removes 6%, floored at 0.15: 5 recent kills give 0.70, and 15 or more
      // give 0.15. The current kill is added afterwards, so it never penalises itself.
      double diminish = Math.max(0.15, 1.0 - 0.06 * d.recentKills.size());
      d.recentKills.addLast(now);

      // Example: victim max health 20 gives base 32; with 5 recent kills and multiplier 1.0, gain
      // is round(22.4) = 22, which meets the Storm Charge threshold.
      double base = victim.method_6063() * 1.6;
      long gain = Math.round(base * diminish * ModConfig.INSTANCE.thor_xp_gain_multiplier);
      if (gain <= 0) return;
      // Big kills grant an extra Storm Charge (at most 5).
      if (gain >= 20 && d.node(Skill.STORM_CHARGE) > 0 && d.charges < 5) d.charges++;
      addXp(p, gain);
      // Counted kills and challenges need more than 0.4, meaning at most 9 recent kills (10 kills
      // give exactly 0.4).
      if (diminish > 0.4) {
         d.kills++;
         complete(p, Challenge.FIRST_BLOOD);
         if (d.kills >= 50) complete(p, Challenge.SLAYER_50);
         if (d.kills >= 250) complete(p, Challenge.SLAYER_250);
         if (victim.method_6063() >= 100) complete(p, Challenge.GIANT_SLAYER);
         if (victim.method_6063() >= 40 && p.method_6032() <= p.method_6063() * 0.25f)
            complete(p, Challenge.DEATHS_DOOR);
      }
   }

   // ------------------------------------------------------------------ //
   // XP / leveling
   // ------------------------------------------------------------------ //
   public static void addXp(class_3222 p, long amount) {
      ThorData d = data(p);
      d.xp += amount;
      boolean up = false;
      int cap = ModConfig.INSTANCE.thor_level_cap;
      // Leftover XP carries over and the loop can grant several levels from one large gain, each
      // adding its own skill points.
      while (d.level < cap && d.xp >= ThorStats.xpRequired(d.level)) {
         d.xp -= ThorStats.xpRequired(d.level);
         d.level++;
         d.sp += ThorStats.spForLevelUp(d.level);
         up = true;
      }
      // At the cap, XP is held at one full level's requirement so it cannot grow without bound.
      if (d.level >= cap) d.xp = Math.min(d.xp, ThorStats.xpRequired(cap));
      dirty(p);
      if (up) {
         applyAttributes(p);
         // Healing comes after applyAttributes so it fills the newly raised max health.
         p.method_6033(p.method_6063());
         class_3218 w = p.method_51469();
         Fx.ring(w, p.method_19538(), 2.5f, Palette.accent(), 12);
         Fx.sparks(w, p.method_19538().method_1031(0, 1, 0), 30, Palette.accent());
         Sfx.play(w, p.method_19538(), ModSounds.CRACKLE, 1.0f, 1.4f);
      }
      // The reported gain is clamped before the int cast so a huge amount cannot overflow the
      // payload field.
      sync(p, (int) Math.min(amount, 100000), up);
   }

   public static boolean unlock(class_3222 p, Skill s) {
      // Checks run in order: unknown skill, maxed node, level gate for the next rank, skill-point
      // cost, prerequisite rank. Nothing is spent unless all pass, and failures return false with
      // no message.
      if (s == null) return false;
      ThorData d = data(p);
      int cur = d.node(s);
      if (cur >= s.maxLevel()) return false; // maxed
      int next = cur + 1;
      if (d.level < s.masteryFor(next)) return false; // mastery gate
      if (d.sp < s.costFor(next)) return false;
      Skill pre = s.prereq();
      if (pre != null && d.node(pre) < s.prereqLevel) return false;
      d.sp -= s.costFor(next);
      d.nodes.put(s, next);
      dirty(p);
      applyAttributes(p);
      Sfx.play(p.method_51469(), p.method_19538(), ModSounds.CRACKLE, 0.9f, 1.2f + 0.05f * next);
      Fx.sparks(p.method_51469(), p.method_19538().method_1031(0, 1, 0), 14, Palette.accent());
      sync(p, 0, false);
      return true;
   }

   public static void setLevel(class_3222 p, int level) {
      ThorData d = data(p);
      // The target is clamped to 1 through the level cap. Since the loop only raises the level, a
      // lower target leaves the level unchanged but still zeroes XP.
      int target = Math.max(1, Math.min(ModConfig.INSTANCE.thor_level_cap, level));
      while (d.level < target) {
         d.level++;
         d.sp += ThorStats.spForLevelUp(d.level);
      }
      d.xp = 0;
      dirty(p);
      applyAttributes(p);
      sync(p, 0, true);
   }

   // ------------------------------------------------------------------ //
   // Ability power / charges / challenges
   // ------------------------------------------------------------------ //
   /** Stamps the level scaling for a short window so ability effects grow. */
   public static void beginAbility(class_3222 p, Ability a) {
      ThorData d = data(p);
      long now = Scheduler.now();
      d.lastUse = now;
      // The ultimate's scale lasts 700 ticks and other abilities' 260; scaleDamage uses it only
      // until scaleUntil.
      d.scale = ThorStats.levelFactor(d, a);
      d.scaleUntil = now + (a == Ability.ULTIMATE ? 700 : 260);
   }

   /** Called when an ability actually fires to bank challenge progress / buffs. */
   public static void afterAbility(class_3222 p, Ability a, boolean forced) {
      ThorData d = data(p);
      long now = Scheduler.now();
      // Forced activations skip challenge completion but still get the Empowered and Momentum
      // effects below.
      if (!forced) {
         switch (a) {
            case FLIGHT -> complete(p, Challenge.SKYBOUND);
            case BIFROST -> complete(p, Challenge.RAINBOW_WALKER);
            case GODSTORM -> complete(p, Challenge.STORMCALLER);
            case ULTIMATE -> complete(p, Challenge.RAGNAROK_RISING);
            case EYE -> complete(p, Challenge.EYE_OPENED);
         }
      }
      if (a == Ability.ULTIMATE && d.node(Skill.EMPOWERED) > 0) {
         d.empoweredUntil = now + 300;
         // Exhaustion runs for 600 ticks after Empowered ends; sync reports the two spans
         // separately.
         d.exhaustUntil = now + 300 + 600;
         // Same effect as the Momentum boost below, but for 300 ticks.
         p.method_6092(new class_1293(class_1294.field_5904, 300, 0, true, false));
         sync(p, 0, false);
      }
      // Bifröst Momentum grants a brief speed boost
      if (a == Ability.BIFROST && d.node(Skill.MOMENTUM) > 0) {
         p.method_6092(new class_1293(class_1294.field_5904, 100, 0, true, false));
      }
   }

   /** Scales outgoing Thor damage and triggers Conduit strikes. */
   public static float scaleDamage(class_3218 w, class_1309 target, class_3222 owner, float amount) {
      ThorData d = data(owner);
      long now = Scheduler.now();
      double f = now < d.scaleUntil ? d.scale : 1.0;
      // Example: amount 10, scale 1.2 and bonus 0.9 give 22.8, which the cap below cuts to 10 ×
      // 1.2 × 1.75 = 21.
      double out = amount * f * (1.0 + ThorStats.bonus(d, w.method_8546(), now));
      // hard safety: never more than +75% even stacked
      out = Math.min(out, amount * f * 1.75);
      // busyConduit is set while the strike's own damage is dealt; if that damage comes back
      // through scaleDamage, it is neither counted as a hit nor able to start another strike.
      if (d.node(Skill.CONDUIT) > 0 && !d.busyConduit) {
         // conduit strike on every 10th hit, with a cooldown
         d.hits++;
         // Hits keep counting during the 100-tick cooldown, so the first hit after conduitReady
         // strikes once ten have accumulated. The strike does a fixed 16 damage, with no scaling.
         if (d.hits >= 10 && now >= d.conduitReady) {
            d.hits = 0;
            d.conduitReady = now + 100;
            d.busyConduit = true;
            class_243 at = target.method_19538();
            Fx.bolt(w, at.method_1031(0, 14, 0), at.method_1031(0, target.method_17682() * 0.5, 0), Palette.accent(), 8);
            Sfx.thunder(w, at, 1.0f);
            target.method_5643(w.method_48963().method_48802(owner), 16);
            d.busyConduit = false;
         }
      }
      return (float) out;
   }

   public static void complete(class_3222 p, Challenge c) {
      ThorData d = data(p);
      // done holds challenge names; add returns false for one already recorded, so each challenge
      // pays only once.
      if (!d.done.add(c.name())) return;
      d.sp += c.sp;
      dirty(p);
      class_3218 w = p.method_51469();
      p.method_7353(class_2561.method_43470("⚡ CHALLENGE COMPLETE: " + c.title + "  +" + c.xp + " Thor XP"
              + (c.sp > 0 ? "  +" + c.sp + " SP" : "")), true);
      Sfx.play(w, p.method_19538(), ModSounds.CRACKLE, 0.8f, 1.6f);
      Fx.sparks(w, p.method_19538().method_1031(0, 1, 0), 18, Palette.accent());
      // addXp performs the sync, so no separate sync is needed here.
      addXp(p, c.xp);
   }

   // respec gated by config; refunds skill points for unlocked nodes
   public static boolean respec(class_3222 p) {
      ModConfig cfg = ModConfig.INSTANCE;
      if (!cfg.respec_enabled) { p.method_7353(class_2561.method_43470("Respec is disabled on this server"), true); return false; }
      ThorData d = data(p);
      // The cooldown uses wall-clock milliseconds from respecAt, not server ticks; e.g. 2500 ms
      // left is shown as 3s.
      long wait = d.respecAt + cfg.respec_cooldown_seconds * 1000L - System.currentTimeMillis();
      // When method_7337 is true, both the cooldown and the level cost are skipped.
      if (wait > 0 && !p.method_7337()) {
         p.method_7353(class_2561.method_43470("Respec ready in " + (wait / 1000 + 1) + "s"), true);
         return false;
      }
      if (!p.method_7337() && p.field_7520 < cfg.respec_cost_levels) {
         p.method_7353(class_2561.method_43470("Respec costs " + cfg.respec_cost_levels + " experience levels"), true);
         return false;
      }
      int refund = 0;
      for (Skill s : Skill.values()) {
         int lvl = d.node(s);
         // Storm Strike and Smash refund from rank 2 because rank 1 is given back free below; e.g.
         // Smash at rank 3 refunds costFor(2) + costFor(3).
         int from = (s == Skill.STORM_STRIKE || s == Skill.SMASH) ? 2 : 1;
         for (int i = from; i <= lvl; i++) refund += s.costFor(i);
      }
      // An empty tree costs nothing and does not restart the cooldown.
      if (refund <= 0) { p.method_7353(class_2561.method_43470("Nothing to respec"), true); return false; }
      if (!p.method_7337()) p.method_7316(-cfg.respec_cost_levels);
      d.nodes.clear();
      d.nodes.put(Skill.STORM_STRIKE, 1);
      d.nodes.put(Skill.SMASH, 1);
      d.sp += refund;
      // Timed states, charges and the Conduit hit count are reset so no node-dependent effect
      // outlives its node.
      d.eyeUntil = 0; d.empoweredUntil = 0; d.exhaustUntil = 0; d.charges = 0; d.hits = 0;
      d.respecAt = System.currentTimeMillis();
      FlightAbility.forget(p);
      removeEye(p);
      dirty(p);
      applyAttributes(p);
      sync(p, 0, false);
      Sfx.play(p.method_51469(), p.method_19538(), ModSounds.CRACKLE, 0.9f, 0.7f);
      p.method_7353(class_2561.method_43470("Skill tree reset: +" + refund + " skill points refunded"), true);
      return true;
   }

   /** Eye of the Storm: consumes Storm Charges for a short focused buff. */
   public static boolean startEye(class_3222 p) {
      ThorData d = data(p);
      if (d.charges < 1) { p.method_7353(class_2561.method_43470("Eye of the Storm needs Storm Charges"), true); return false; }
      long now = Scheduler.now();
      // Any charge count of one or more is consumed entirely.
      d.charges = 0;
      d.eyeUntil = now + 100;
      addMod(p.method_5996(class_5134.field_23719), EYE_SPD, 0.10);
      addMod(p.method_5996(class_5134.field_23723), EYE_ATK, 0.15);
      // The delayed cleanup and tickPlayer's eyeUntil check can both remove the eye; removal is
      // harmless when no modifier is present.
      Scheduler.later(100, () -> { if (!p.method_31481()) { removeEye(p); sync(p, 0, false); } });
      class_3218 w = p.method_51469();
      Fx.ring(w, p.method_19538(), 6.0f, Palette.accent(), 20);
      Fx.bolt(w, p.method_19538().method_1031(0, 30, 0), p.method_19538().method_1031(0, 1, 0), Palette.accent(), 10);
      Fx.sparks(w, p.method_19538().method_1031(0, 1, 0), 30, Palette.accent());
      Sfx.thunder(w, p.method_19538(), 1.2f);
      dirty(p);
      sync(p, 0, false);
      return true;
   }

   // ------------------------------------------------------------------ //
   // Attributes / per-second tick
   // ------------------------------------------------------------------ //
   private static void addMod(class_1324 inst, class_2960 id, double v) {
      if (inst == null) return;
      // Removing the same id first lets repeated calls replace the modifier instead of adding a
      // duplicate.
      inst.method_6200(id);
      inst.method_26835(new class_1322(id, v, class_1322.class_1323.field_6331));
   }

   private static void removeEye(class_3222 p) {
      class_1324 a = p.method_5996(class_5134.field_23719);
      class_1324 b = p.method_5996(class_5134.field_23723);
      if (a != null) a.method_6200(EYE_SPD);
      if (b != null) b.method_6200(EYE_ATK);
   }

   private static void tickPlayer(class_3222 p, long now) {
      ThorData d = data(p);
      applyGodBuffs(p, d);
      // expire empowered/exhaustion visuals
      if (d.empoweredUntil != 0 && now >= d.exhaustUntil && d.exhaustUntil != 0) {
         d.empoweredUntil = 0; d.exhaustUntil = 0; sync(p, 0, false);
      }
      if (d.eyeUntil != 0 && now >= d.eyeUntil) { d.eyeUntil = 0; removeEye(p); sync(p, 0, false); }
      // periodic attribute refresh keeps max HP correct
      if (now % 100 == 0) applyAttributes(p);
      // passive Storm Aura damage
      if (d.node(Skill.STORM_AURA) > 0 && now % 40 == 0 && p.method_5805() && !p.method_7325()) {
         class_3218 w = p.method_51469();
         class_243 c = p.method_19538();
         // Targets the nearest living class_1569 in a box extended 6 blocks each way around the
         // player's position, which is a cube rather than a sphere.
         class_1309 t = w.method_8390(class_1309.class, new class_238(c, c).method_1014(6),
                         e -> e instanceof class_1569 && e.method_5805()).stream()
                 .min(Comparator.comparingDouble(e -> e.method_5707(c))).orElse(null);
         if (t != null) {
            Fx.bolt(w, t.method_19538().method_1031(0, 10, 0), t.method_19538().method_1031(0, t.method_17682() * 0.5, 0), Palette.accent(), 6);
            // Aura damage is 3 scaled by the same bonus as scaleDamage, e.g. bonus 0.5 gives 4.5.
            t.method_5643(w.method_48963().method_48802(p), 3f * (float) (1.0 + ThorStats.bonus(d, w.method_8546(), now)));
         }
      }
   }

   private static boolean wielding(class_3222 p) {
      // Unlike onDeath's check, the _AWAY item variants also count as wielding.
      for (class_1799 s : new class_1799[]{p.method_6047(), p.method_6079()})
         if (s.method_31574(ModItems.MJOLNIR) || s.method_31574(ModItems.STORMBREAKER)
                 || s.method_31574(ModItems.MJOLNIR_AWAY) || s.method_31574(ModItems.STORMBREAKER_AWAY)) return true;
      return false;
   }

   /** Godlike but never permanent: only applied while wielding a hammer and
    *  refreshed every second with short durations, so it lapses if they stop. */
   private static void applyGodBuffs(class_3222 p, ThorData d) {
      class_1324 fall = p.method_5996(class_5134.field_49077);
      if (p.method_5805() && !p.method_7325() && wielding(p)) {
         int amp = ThorStats.godBuffAmp(d);
         p.method_6092(new class_1293(class_1294.field_5910, 100, amp, true, false, true));
         p.method_6092(new class_1293(class_1294.field_5907, 100, amp, true, false, true));
         p.method_6092(new class_1293(class_1294.field_5904, 100, amp, true, false, true));
         p.method_6092(new class_1293(class_1294.field_5914, 100, amp, true, false, true));
         if (fall != null) {
            fall.method_6200(FALL_ID);
            // The modifier is −0.25 per amplifier step plus one, e.g. amplifier 1 gives −0.5; it
            // is removed as soon as the player stops qualifying.
            fall.method_26835(new class_1322(FALL_ID, -0.25 * (amp + 1), class_1322.class_1323.field_6331));
         }
      } else if (fall != null) {
         fall.method_6200(FALL_ID);
      }
   }

   public static void applyAttributes(class_3222 p) {
      ThorData d = data(p);
      // The health modifier is the offset from a base of 20, e.g. a computed max of 30 gives +10;
      // a zero offset leaves no modifier.
      setMod(p.method_5996(class_5134.field_23716), HP_ID, ThorStats.maxHealth(d) - 20.0);
      setMod(p.method_5996(class_5134.field_23718), KB_ID, ThorStats.knockbackResist(d));
      // Current health is clamped down when the max has fallen, such as after a respec.
      if (p.method_6032() > p.method_6063()) p.method_6033(p.method_6063());
   }

   private static void setMod(class_1324 inst, class_2960 id, double value) {
      if (inst == null) return;
      class_1322 old = inst.method_6199(id);
      // Unchanged values return early, so the 100-tick refresh does not rebuild the modifier each
      // time.
      if (old != null && Math.abs(old.comp_2449() - value) < 1e-6) return;
      inst.method_6200(id);
      if (value != 0) inst.method_26835(new class_1322(id, value, class_1322.class_1323.field_6328));
   }

   // ------------------------------------------------------------------ //
   // Auto-sync
   // ------------------------------------------------------------------ //
   public static void sync(class_3222 p, int gain, boolean levelUp) {
      ThorData d = data(p);
      long now = Scheduler.now();
      // emp is ticks left in Empowered; exh counts only the part after Empowered ends. Example:
      // now 1000, empoweredUntil 1200, exhaustUntil 1800 give emp 200 and exh 600; at now 1500
      // they are 0 and 300.
      int emp = (int) Math.max(0, d.empoweredUntil - now);
      int exh = (int) Math.max(0, d.exhaustUntil - Math.max(now, d.empoweredUntil));
      // comma-separated head block; node blob appended after the '|'
      String s = d.level + "," + d.xp + "," + d.sp + "," + d.charges + "," + emp + "," + exh + ","
              + gain + "," + (levelUp ? 1 : 0) + "," + (int) Math.max(0, d.eyeUntil - now)
              + "|" + Skill.encode(d.nodes);
      ServerPlayNetworking.send(p, new ProgressS2C(s));
   }
}
