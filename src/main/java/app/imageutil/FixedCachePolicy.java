/*
 * Gives a constant answer: allowsDecode, for any Size, and isEnabled both return the flag passed
 * to the constructor.
 */
package app.imageutil;

import org.jetbrains.annotations.NotNull;

import sizing.Size;

public final class FixedCachePolicy
implements CachePolicy {
    public final boolean enabled;

    public FixedCachePolicy(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean allowsDecode(@NotNull Size size) {
        return this.enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
