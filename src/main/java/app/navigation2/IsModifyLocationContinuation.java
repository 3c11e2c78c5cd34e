/*
 * Keeps the suspended state of CommonLocationsViewModel.isModifyLocation so that the coroutine can
 * resume that call later.
 */
package app.navigation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state of CommonLocationsViewModel.isModifyLocation.
 */
@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.viewmodel.CommonLocationsViewModel", f = "CommonLocationsViewModel.kt", l = {103}, m = "isModifyLocation")
public final class IsModifyLocationContinuation extends ContinuationImpl {
    public CommonLocationsViewModel savedViewModel;
    public Object result;
    public int label;
    public final CommonLocationsViewModel viewModel;

    public IsModifyLocationContinuation(CommonLocationsViewModel viewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = viewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Stores the resumed value, sets the sign bit of label, which by the coroutine convention
        // marks a resumed call rather than a fresh one, and re-enters isModifyLocation with a null
        // first argument and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.isModifyLocation(null, this);
    }
}
