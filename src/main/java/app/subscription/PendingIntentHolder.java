/*
 * Holds one static, nullable PendingIntent that all code in the process shares; it starts as null.
 */
package app.subscription;

import android.app.PendingIntent;

import org.jetbrains.annotations.Nullable;

public final class PendingIntentHolder {
    @Nullable
    public static PendingIntent pendingIntent;
}
