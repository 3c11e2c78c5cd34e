/*
 * Process-wide static slots for the current warning view and two coroutine Jobs.
 * ShowWarnAnimationTask fills animView.
 */
package overspeed.warn;

import org.jetbrains.annotations.Nullable;

import overspeed.anim.OverSpeedAnimView;

import kotlinx.coroutines.Job;

public final class WarnAnimationHolder {

    @Nullable
    public static OverSpeedAnimView animView;

    @Nullable
    public static Job job;

    @Nullable
    public static Job scope;
}
