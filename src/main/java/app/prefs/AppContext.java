/*
 * A singleton holding a static, nullable application Context. getContext returns whatever was last
 * assigned to appContext, or null if nothing has been assigned.
 */
package app.prefs;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppContext {
    @NotNull public static final AppContext instance = new AppContext();
    @Nullable public static Context appContext;

    @Nullable
    public final Context getContext() {
        return appContext;
    }
}
