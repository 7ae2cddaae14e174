/*
 * Defines a fixed set of challenges. Each constant carries a display title, a description, an xp
 * amount and an sp amount, all set once in its constructor. The type holds no logic of its own.
 */
package com.brirevio.progression;

public enum Challenge {
    FIRST_BLOOD("First Blood", "Slay your first hostile with Thor's power", 60, 0),
    SLAYER_50("Storm Hunter", "Slay 50 hostiles with Thor's power", 400, 1),
    SLAYER_250("Bane of Monsters", "Slay 250 hostiles with Thor's power", 2500, 2),
    GIANT_SLAYER("Giant Slayer", "Slay a boss-class foe (100+ HP)", 1500, 2),
    DEATHS_DOOR("Death's Door", "Slay a tough foe (40+ HP) while below 25% health",
            600, 1),
    SKYBOUND("Skybound", "Take to the sky with Flight", 150, 0),
    RAINBOW_WALKER("Rainbow Walker", "Cross the Bifrost", 150, 0),
    STORMCALLER("Stormcaller", "Call down God of Thunder", 400, 1),
    EYE_OPENED("Eye of the Storm", "Open the Eye of the Storm", 300, 1),
    RAGNAROK_RISING("Ragnarok Rising", "Unleash Ragnarok", 1200, 2);

    public final String title;
    public final String desc;
    /**
     * Across the listed constants, xp runs from 60 to 2500 and sp from 0 to 2.
     */
    public final long xp;
    public final int sp;

    Challenge(String t, String d, long xp, int sp) {
        this.title = t;
        this.desc = d;
        this.xp = xp;
        this.sp = sp;
    }
}
