/*
 * Shares one static, nullable weak reference to an Activity, which does not keep that activity
 * alive.
 */
package app.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public final class ActivityHolder {
    @Nullable
    public static WeakReference<Activity> currentActivity;
}
