package app.actions;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a Context for later use, shared by the process (the application sets it at start).
 */
public final class ContextHolder {
    public static Context context;

    public ContextHolder(@NotNull Context context) {
        ContextHolder.context = context;
    }
}
