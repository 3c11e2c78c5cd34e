/*
 * Keeps the suspended state of CommonLocationsViewModel.loadCommonLocations so that the coroutine
 * can resume that call later.
 */
package app.navigation2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state of CommonLocationsViewModel.loadCommonLocations.
 */
@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.viewmodel.CommonLocationsViewModel", f = "CommonLocationsViewModel.kt", l = {44}, m = "loadCommonLocations")
public final class LoadCommonLocationsContinuation extends ContinuationImpl {
    public CommonLocationsViewModel savedViewModel;
    public Object result;
    public int label;
    public final CommonLocationsViewModel viewModel;

    public LoadCommonLocationsContinuation(CommonLocationsViewModel viewModel, Continuation<? super LoadCommonLocationsContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // After storing the result and flagging label with its sign bit as a resume marker, it
        // re-enters through the static form of loadCommonLocations, so the view model is passed
        // explicitly along with this continuation.
        return CommonLocationsViewModel.loadCommonLocations(this.viewModel, this);
    }
}
