/*
 * A coroutine continuation that re-enters MainActivityDialogManager.showDialogMapRoutePlanning
 * when the suspended map-route dialog flow resumes. It keeps the manager, the state label and the
 * last result.
 */
package maindialog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.main.manager.MainActivityDialogManager", f = "MainActivityDialogManager.kt", l = 109, m = "showDialogMapRoutePlanning")
public final class ShowMapRoutePlanningContinuation extends ContinuationImpl {
    public final MainActivityDialogManager manager;
    public int label;
    public Object result;

    public ShowMapRoutePlanningContinuation(MainActivityDialogManager mainActivityDialogManager,
                                  ContinuationImpl continuationImpl) {
        super(continuationImpl);
        manager = mainActivityDialogManager;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        result = obj;
        // The sign bit tells showDialogMapRoutePlanning that this is a resumption. It then
        // continues from the saved label instead of making a new continuation.
        label |= Integer.MIN_VALUE;
        return manager.showDialogMapRoutePlanning(this);
    }
}
