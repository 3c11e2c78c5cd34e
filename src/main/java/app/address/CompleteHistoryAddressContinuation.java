package app.address;

import app.model.RecyclerAdapter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.database.LocationCompleteAddressHelper", f = "LocationCompleteAddressHelper.kt", l = {61, 67}, m = "completeHistoryDataAddress")
public final class CompleteHistoryAddressContinuation extends ContinuationImpl {
    public Object items;
    public int count;
    public int index;
    public RecyclerAdapter location;
    public RecyclerAdapter nextLocation;
    public Object list;
    public int label;
    public int total;
    public final HistoryDataChecker helper;

    public CompleteHistoryAddressContinuation(HistoryDataChecker helper, ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.list = obj;
        this.label |= Integer.MIN_VALUE;
        return this.helper.completeHistoryDataAddress(null, this);
    }
}
