package app.ui;

import kotlinx.coroutines.flow.MutableStateFlow;

import stats.AppState;

/**
 * Pushes foreground state into a shared flow; the true and false values are mapped to b and a
 * respectively.
 */
public final class BooleanSettingCallback implements com.blankj.utilcode.util.g_2.b_2 {
    @Override
    public final void a() {
        MutableStateFlow foregroundState = AppState.foreground;
        foregroundState.getClass();
        // Sets foreground to false.
        foregroundState.setValue(Boolean.FALSE);
    }

    @Override
    public final void b() {
        MutableStateFlow foregroundState = AppState.foreground;
        foregroundState.getClass();
        foregroundState.setValue(Boolean.TRUE);
    }
}
