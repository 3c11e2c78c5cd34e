package app.address;

import app.session.LocationSession;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.database.LocationCompleteAddressHelper", f = "LocationCompleteAddressHelper.kt", l = {92, 99}, m = "completeLocationSessionDataAddress")
public final class CompleteSessionAddressContinuation extends ContinuationImpl {
    public Object items;
    public boolean flag;
    public LocationSession nextSession;
    public LocationSession session;
    public Object value;
    public int label;
    public final HistoryDataChecker helper;

    public CompleteSessionAddressContinuation(HistoryDataChecker helper, ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.helper.completeLocationSessionDataAddress(null, false, this);
    }
}
