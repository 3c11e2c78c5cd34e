package app.actions;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a non-null Context for later use.
 */
public final class ContextHolder {
    @NotNull
    public final Context context;

    public ContextHolder(@NotNull Context context) {
        this.context = context;
    }
}
