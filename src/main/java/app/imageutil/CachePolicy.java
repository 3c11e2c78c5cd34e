/*
 * Two checks: allowsDecode judges a given Size, while isEnabled gives an overall on/off answer.
 */
package app.imageutil;

import org.jetbrains.annotations.NotNull;

import sizing.Size;

public interface CachePolicy {
    public boolean allowsDecode(@NotNull Size size);

    public boolean isEnabled();
}
