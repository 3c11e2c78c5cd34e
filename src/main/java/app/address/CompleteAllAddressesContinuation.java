package app.address;

import app.model.RecyclerAdapter;
import common.AppSettings;
import app.util.StringDecryptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.database.LocationCompleteAddressHelper$completeAllDataAddress$1", f = "LocationCompleteAddressHelper.kt", l = {41, 43, 44}, m = "invokeSuspend")
public final class CompleteAllAddressesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public RecyclerAdapter location;
    public Iterator<RecyclerAdapter> iterator;
    public Object scope;
    public int label;
    public final List<RecyclerAdapter> locations;

    public CompleteAllAddressesContinuation(List<RecyclerAdapter> list, Continuation<? super CompleteAllAddressesContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.locations = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CompleteAllAddressesContinuation completeAllAddressesContinuation = new CompleteAllAddressesContinuation(this.locations, (Continuation) continuation);
        completeAllAddressesContinuation.scope = obj;
        return (Continuation<Unit>) (Continuation) completeAllAddressesContinuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CompleteAllAddressesContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        finish:
        {
            RecyclerAdapter recyclerAdapter;
            Iterator it;
            CoroutineScope coroutineScope;
            resume:
            {
                if (i != 0) {
                    if (i == 1) {
                        recyclerAdapter = this.location;
                        it = this.iterator;
                        coroutineScope = (CoroutineScope) this.scope;
                        ResultKt.throwOnFailure(obj);
                        break resume;
                    }
                    if (i != 2) {
                        if (i != 3) {
                            throw new IllegalStateException(StringDecryptor.decrypt("", ""));
                        }
                        it = this.iterator;
                        coroutineScope = (CoroutineScope) this.scope;
                        ResultKt.throwOnFailure(obj);
                    } else {
                        it = this.iterator;
                        coroutineScope = (CoroutineScope) this.scope;
                        ResultKt.throwOnFailure(obj);
                        this.scope = coroutineScope;
                        this.iterator = it;
                        this.label = 3;
                        if (DelayKt.delay(5L, this) == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    }
                } else {
                    ResultKt.throwOnFailure(obj);
                    coroutineScope = (CoroutineScope) this.scope;
                    List<RecyclerAdapter> list = this.locations;
                    ArrayList arrayList = new ArrayList();
                    // Only entries still missing a start or end address are completed.
                    for (Object obj2 : list) {
                        RecyclerAdapter candidate = (RecyclerAdapter) obj2;
                        String startAddress = candidate.startAddress;
                        if (startAddress != null && !StringsKt.isBlank(startAddress)) {
                            String endAddress = candidate.endAddress;
                            if (endAddress != null && !StringsKt.isBlank(endAddress)) {
                                continue;
                            }
                        }
                        arrayList.add(obj2);
                    }
                    it = arrayList.iterator();
                }
                if (!it.hasNext()) {
                    break finish;
                }
                recyclerAdapter = (RecyclerAdapter) it.next();
                if (!CoroutineScopeKt.isActive(coroutineScope)) {
                    return Unit.INSTANCE;
                }
                HistoryDataChecker historyDataChecker = HistoryDataChecker.instance;
                this.scope = coroutineScope;
                this.iterator = it;
                this.location = recyclerAdapter;
                this.label = 1;
                obj = historyDataChecker.completeHistoryDataAddress(recyclerAdapter, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            while (true) {
                if (((Boolean) obj).booleanValue()) {
                    LocationDatabaseHelper locationDatabaseHelper = AppSettings.getInstance().getLocationDatabaseHelper();
                    String str = recyclerAdapter.startAddress;
                    String str2 = recyclerAdapter.endAddress;
                    int id = recyclerAdapter.id;
                    this.scope = coroutineScope;
                    this.iterator = it;
                    this.location = null;
                    this.label = 2;
                    if (locationDatabaseHelper.updateSessionStatus(str, str2, id, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    this.scope = coroutineScope;
                    this.iterator = it;
                    this.label = 3;
                    if (DelayKt.delay(5L, this) == coroutineSingletons) {
                        break;
                    }
                }
                if (!it.hasNext()) {
                    break finish;
                }
                recyclerAdapter = (RecyclerAdapter) it.next();
                if (!CoroutineScopeKt.isActive(coroutineScope)) {
                    return Unit.INSTANCE;
                }
                HistoryDataChecker historyDataChecker = HistoryDataChecker.instance;
                this.scope = coroutineScope;
                this.iterator = it;
                this.location = recyclerAdapter;
                this.label = 1;
                obj = historyDataChecker.completeHistoryDataAddress(recyclerAdapter, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            return coroutineSingletons;
        }
        Job job = HistoryDataChecker.job;
        if (job != null) {
            job.cancel(null);
        }
        return Unit.INSTANCE;
    }
}
