/*
 * Adds one location to the live route line drawn on a GoogleMap, creating the Polyline on first
 * use and archiving it as a finished segment once it grows past 100 points. All shared state lives
 * on the MapConverter: polylineOptions holds the converted points of the current segment,
 * pendingPoint an optional point that seeds an empty segment, currentPolyline the drawn line and
 * getFinishedPolylines the archived ones. The body never suspends, so a call through invoke does
 * all the work at once, and create copies the captured manager, point and flag into a fresh
 * instance for each run.
 */
package app.map.tracking;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.helper.MapOperateManager$addPolyline$1", f = "MapOperateManager.kt", l = {}, m = "invokeSuspend")
public final class AddPolylineCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapConverter manager;
    public final LatLng latLng;
    public final boolean visible;

    public AddPolylineCoroutine(MapConverter mapConverter, LatLng latLng, boolean visible, Continuation<? super AddPolylineCoroutine> completion) {
        super(2, (Continuation) completion);
        this.manager = mapConverter;
        this.latLng = latLng;
        this.visible = visible;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AddPolylineCoroutine(this.manager, this.latLng, this.visible, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AddPolylineCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the coroutine was resumed with a failure; otherwise the result
        // value is ignored.
        ResultKt.throwOnFailure(result);
        LatLng latLng = this.latLng;
        MapConverter manager = this.manager;
        LatLng converted = manager.convert(latLng);
        PolylineOptions options = manager.polylineOptions;
        LatLng lastPoint;
        // lastPoint is the current end of the segment; when the segment is empty a pending point
        // is converted and added first, but lastPoint stays null, so the new point is never
        // compared against it.
        if (options.getPoints().size() > 0) {
            List points = options.getPoints();
            lastPoint = (LatLng) points.get(points.size() - 1);
        } else {
            LatLng pendingPoint = manager.pendingPoint;
            if (pendingPoint != null) {
                options.add(manager.convert(pendingPoint));
            }
            lastPoint = null;
        }
        // Cleared on both paths, so a pending point is used at most once.
        manager.pendingPoint = null;
        Double lastLatitude;
        if (lastPoint != null) {
            lastLatitude = new Double(lastPoint.latitude);
        } else {
            lastLatitude = null;
        }
        // Skip a point equal to the last one already in the line.
        if (lastLatitude != null && lastLatitude.doubleValue() == converted.latitude && lastPoint.longitude == converted.longitude) {
            return Unit.INSTANCE;
        }
        // Stores the unconverted point, while the line itself holds the converted one.
        manager.lastPoint = latLng;
        options.add(converted);
        Polyline currentPolyline = manager.currentPolyline;
        boolean visible = this.visible;
        if (currentPolyline == null) {
            options.visible(manager.polylineVisible(visible));
            GoogleMap googleMap = manager.getMap();
            Polyline polyline;
            // Without a map no line is drawn and currentPolyline stays null, so the next call
            // tries again with the grown options.
            if (googleMap != null) {
                polyline = googleMap.addPolyline(options);
            } else {
                polyline = null;
            }
            manager.currentPolyline = polyline;
            if (polyline != null) {
                // 2 is JointType.ROUND, matching the round caps set below.
                polyline.setJointType(2);
            }
            Polyline startCapTarget = manager.currentPolyline;
            if (startCapTarget != null) {
                RoundCap cap = new RoundCap();
                startCapTarget.setStartCap(cap);
            }
            Polyline endCapTarget = manager.currentPolyline;
            if (endCapTarget != null) {
                RoundCap cap = new RoundCap();
                endCapTarget.setEndCap(cap);
            }
        } else {
            // An existing line is given the whole point list again rather than only the new point.
            currentPolyline.setPoints(options.getPoints());
        }
        // Once a line exceeds 100 points it is archived and a new one continues from its last two points.
        Polyline polyline = manager.currentPolyline;
        // Example: the 101st point archives the line, options restart with points 100 and 101, and
        // the next call draws a new line from them, so segments join and the duplicate check still
        // sees the latest point.
        if (polyline != null && polyline.getPoints().size() > 100) {
            manager.getFinishedPolylines().add(polyline);
            options.getPoints().clear();
            options.add((LatLng) polyline.getPoints().get(polyline.getPoints().size() - 2));
            options.add((LatLng) polyline.getPoints().get(polyline.getPoints().size() - 1));
            manager.currentPolyline = null;
        }
        manager.onPolylineUpdated(visible);
        return Unit.INSTANCE;
    }
}
