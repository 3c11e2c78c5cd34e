package app.ui;

import flow.StateFlowImpl;

import stats.AppState;

/**
 * Pushes foreground state into a shared flow; the true and false values are mapped to b and a
 * respectively.
 */
public final class BooleanSettingCallback implements com.blankj.utilcode.util.g_2.b_2 {
    @Override
    public final void a() {
        StateFlowImpl foregroundState = AppState.foreground;
        foregroundState.getClass();
        // Sets foreground to false.
        foregroundState.updateState(null, Boolean.FALSE);
    }

    @Override
    public final void b() {
        StateFlowImpl foregroundState = AppState.foreground;
        foregroundState.getClass();
        foregroundState.updateState(null, Boolean.TRUE);
    }
}
