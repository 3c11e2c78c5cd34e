/*
 * A coroutine continuation for the suspended showProtectAndUnitDialog flow. The flow can suspend
 * at more than one point. This object keeps the manager, a spare manager reference, the state
 * label and the last result between those points.
 */
package maindialog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.main.manager.MainActivityDialogManager", f = "MainActivityDialogManager.kt", l = {216,
        222, 230}, m = "showProtectAndUnitDialog")
public final class ShowProtectAndUnitDialogContinuation extends ContinuationImpl {
    // Filled in by the suspending flow to keep the manager across suspension, while manager is
    // fixed at construction.
    public MainActivityDialogManager owner;
    public final MainActivityDialogManager manager;
    public Object result;
    public int label;

    public ShowProtectAndUnitDialogContinuation(MainActivityDialogManager mainActivityDialogManager,
                                         ContinuationImpl continuationImpl) {
        super(continuationImpl);
        manager = mainActivityDialogManager;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        result = obj;
        // 0x80000000 is Integer.MIN_VALUE: it sets the sign bit that marks a resumption.
        label |= 0x80000000;
        return manager.showProtectAndUnitDialog(this);
    }
}
