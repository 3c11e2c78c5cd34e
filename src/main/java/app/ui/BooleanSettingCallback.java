/*
 * Mirrors app-wide foreground and background changes into the shared AppState.foreground flow,
 * setting true on foreground and false on background; the activity passed in is not used.
 */
package app.ui;

import android.app.Activity;

import kotlinx.coroutines.flow.MutableStateFlow;

import stats.AppState;

public final class BooleanSettingCallback implements com.blankj.utilcode.util.Utils.OnAppStatusChangedListener {
    @Override
    public final void onBackground(Activity activity) {
        MutableStateFlow foregroundState = AppState.foreground;
        // getClass() makes a null flow throw NullPointerException before setValue runs.
        foregroundState.getClass();
        foregroundState.setValue(Boolean.FALSE);
    }

    @Override
    public final void onForeground(Activity activity) {
        MutableStateFlow foregroundState = AppState.foreground;
        foregroundState.getClass();
        foregroundState.setValue(Boolean.TRUE);
    }
}
