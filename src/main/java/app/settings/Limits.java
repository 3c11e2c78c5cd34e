package app.settings;

import org.jetbrains.annotations.NotNull;

import se.Z_2;
import se.b0_2;

public final class Limits {

    /**
     * Range built from 0 and 7; used as the default bounds wherever limits are not set.
     */
    @NotNull
    public static final Z_2 DEFAULT_RANGE =
            b0_2.b(0, 7);
}
