package overspeed.warn;

import org.jetbrains.annotations.Nullable;

import overspeed.anim.OverSpeedAnimView;

import pe.N0_2;
import pe.v0_2;

/**
 * Process-wide static state shared by the warning tasks; every field may be null.
 */
public final class WarnAnimationHolder {

    @Nullable
    public static OverSpeedAnimView animView;

    @Nullable
    public static N0_2 job;

    @Nullable
    public static v0_2 handle;
}
