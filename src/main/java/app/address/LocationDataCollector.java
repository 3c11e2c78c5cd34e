/*
 * Turns each LocationSessionData arriving from a flow into a stored row. handleLocation first
 * builds a RouteData on the IO dispatcher with LocationDataBuilder, drops the raw point lists from
 * it, and then inserts it through the database's location DAO. Both awaited calls can suspend, so
 * EmitContinuation records the label and the helper between steps and re-enters handleLocation
 * when resumed.
 */
package app.address;

import app.subscription2.StringDecryptor;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;
import session.data.LocationSessionData;
import database.LocationDatabaseHelper;

public final class LocationDataCollector<T> implements FlowCollector
{
    /**
     * Source of the database whose DAO receives each insert.
     */
    public final LocationDatabaseHelper helper;
    
    public LocationDataCollector(final LocationDatabaseHelper helper) {
        this.helper = helper;
    }
    
    public final Object handleLocation(LocationSessionData session, final Continuation<? super Unit> continuation) {
        // Per-call state for handleLocation; its helper field is read back after each resumption,
        // because the session argument is null on re-entry.
        @DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabaseHelper$1$1", f = "LocationDatabaseHelper.kt", l = {289, 299, 314}, m = "emit")
        final class EmitContinuation extends ContinuationImpl {
            public LocationDatabaseHelper helper;
            public Object result;
            public int label;

            public EmitContinuation(final Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(final Object result) {
                this.result = result;
                this.label |= Integer.MIN_VALUE;
                return LocationDataCollector.this.handleLocation(null, this);
            }
        }
        final EmitContinuation continuation2;
        // A continuation of this type with the top bit set is resuming this call: the bit is
        // cleared and the object reused. Anything else starts a new call with a fresh state
        // object.
        if (EmitContinuation.class.isInstance(continuation)) {
            final EmitContinuation emitContinuation = (EmitContinuation) (Object) continuation;
            final int label = emitContinuation.label;
            if ((label & Integer.MIN_VALUE) != 0x0) {
                emitContinuation.label = label - Integer.MIN_VALUE;
                continuation2 = emitContinuation;
            }
            else {
                continuation2 = new EmitContinuation(continuation);
            }
        }
        else {
            continuation2 = new EmitContinuation(continuation);
        }
        Object result = continuation2.result;
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int label2 = continuation2.label;
        LocationDatabaseHelper thisOuter;
        insertStep: {
            // Label 1 resumes with the built RouteData, 2 with the insert result and 3 returns
            // Unit; other values throw.
            if (label2 != 0) {
                if (label2 != 1) {
                    if (label2 != 2) {
                        if (label2 != 3) {
                            throw new IllegalStateException(StringDecryptor.decrypt("EGEJbFp0CiBrcjZzG21dJ0hiKWYsci4gbWk-djtrCidTdwx0EiAGbz5vJnQHbmU=",
                                    "LeteJPTo"));
                        }
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    thisOuter = continuation2.helper;
                    ResultKt.throwOnFailure(result);
                    // Skips building and inserting, going straight to the check on the insert
                    // result.
                    break insertStep;
                }
                thisOuter = continuation2.helper;
                ResultKt.throwOnFailure(result);
            }
            else {
                ResultKt.throwOnFailure(result);
                // The route data is built off the main thread
                final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                final LocationDataBuilder locationDataBuilder = new LocationDataBuilder(session, null);
                thisOuter = this.helper;
                // Stored before suspending so the helper is still known when execution resumes
                // with label 1.
                continuation2.helper = thisOuter;
                continuation2.label = 1;
                result = BuildersKt.withContext(ioDispatcher, (Function2) locationDataBuilder, (Continuation) continuation2);
                if (result == coroutine_SUSPENDED) {
                    return coroutine_SUSPENDED;
                }
            }
            final RouteData routeData = (RouteData) result;
            final ArrayList<ArrayList<LatLng>> latLngList = routeData.latLngList;
            if (latLngList != null) {
                // The raw point lists are emptied before the insert, so the record carries its
                // route only as the encoded polyline.
                latLngList.clear();
            }
            final LocationQueryDao locationQueryDao = thisOuter.getDatabase().locationDao();
            continuation2.helper = thisOuter;
            continuation2.label = 2;
            // Resumes with label 2; the result is then read as a number and compared with zero
            // below.
            result = locationQueryDao.insert(routeData, continuation2);
            if (result == coroutine_SUSPENDED) {
                return coroutine_SUSPENDED;
            }
        }
        if (((Number) result).longValue() > 0L) {
            thisOuter.getClass();
        }
        else {
            thisOuter.getClass();
        }
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        // The flow hands over untyped values; each is cast to LocationSessionData, so any other
        // type throws ClassCastException.
        return this.handleLocation((LocationSessionData) o, (Continuation<? super Unit>) continuation);
    }
}
