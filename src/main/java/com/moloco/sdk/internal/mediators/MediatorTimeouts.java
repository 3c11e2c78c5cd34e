/*
 * Maps a mediator name to bid and load time limits, returned as Kotlin Duration values in their
 * raw long form. Only the exact names "MAX", "AdMob" and "LevelPlay" get the shorter limits. A
 * null name and every other string fall back to 60 seconds.
 */
package com.moloco.sdk.internal.mediators;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

public final class MediatorTimeouts {
    public static final long getBidTimeout(@Nullable String mediator) {
        if (mediator != null) {
            int hash = mediator.hashCode();
            // The switch on hashCode narrows the candidates and equals then confirms the exact
            // name, so another string that happens to share a hash still falls through to the 60
            // second default. Matching is case-sensitive, so "max" gets 60 seconds, not 8.
            switch(hash) {
                case 76100:
                    if (mediator.equals("MAX")) {
                        return DurationKt.toDuration(8, DurationUnit.SECONDS);
                    }
                    break;
                case 63085501:
                    if (mediator.equals("AdMob")) {
                        return DurationKt.toDuration(8, DurationUnit.SECONDS);
                    }
                    break;
                case 347625656:
                    if (mediator.equals("LevelPlay")) {
                        return DurationKt.toDuration(8, DurationUnit.SECONDS);
                    }
            }
        }

        return DurationKt.toDuration(60, DurationUnit.SECONDS);
    }

    /**
     * Uses the same name matching as getBidTimeout, but the known mediators get 26 seconds instead
     * of 8. For example, "AdMob" yields 26 s here and 8 s for a bid, while null yields 60 s in
     * both.
     */
    public static final long getLoadTimeout(@Nullable String mediator) {
        if (mediator != null) {
            int hash = mediator.hashCode();
            switch(hash) {
                case 76100:
                    if (mediator.equals("MAX")) {
                        return DurationKt.toDuration(26, DurationUnit.SECONDS);
                    }
                    break;
                case 63085501:
                    if (mediator.equals("AdMob")) {
                        return DurationKt.toDuration(26, DurationUnit.SECONDS);
                    }
                    break;
                case 347625656:
                    if (mediator.equals("LevelPlay")) {
                        return DurationKt.toDuration(26, DurationUnit.SECONDS);
                    }
            }
        }

        return DurationKt.toDuration(60, DurationUnit.SECONDS);
    }
}
