package app.move;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.core.manager.MoveModeHelper", f = "MoveModeHelper.kt", l = {70}, m = "setLimitSpeed")
public final class SetLimitSpeedContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MoveModeHelper helper;

    public SetLimitSpeedContinuation(MoveModeHelper helper, ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.helper.setLimitSpeed(null, 0, this);
    }
}
