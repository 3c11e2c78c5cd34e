/*
 * Builds a RouteData record from one recorded session as a suspending lambda. It first awaits
 * HistoryDataChecker.fillAddressIfMissing to complete the session's addresses. It then copies the
 * summary fields, simplifies each segment of points twice with growing tolerances, delta-encodes
 * the reduced points into one polyline string, and adds any still running time to the duration.
 * The label field carries the step across the single suspension, and locationCalculator holds the
 * repository only while that call is pending.
 */
package app.address;

import android.text.TextUtils;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;
import app.location2.LocationRepository;
import app.permission.LatLngParser;
import common.AppSettings;
import app.subscription2.StringDecryptor;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlinx.coroutines.CoroutineScope;
import session.data.LocationSessionData;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabaseHelper$1$1$1$locationData$1", f = "LocationDatabaseHelper.kt", l = {291, 290}, m = "invokeSuspend")
public final class LocationDataBuilder extends SuspendLambda
    implements Function2<CoroutineScope, Continuation<? super RouteData>, Object> {

    // Kept across the address lookup suspension and cleared once it returns.
    public LocationRepository locationCalculator;
    public int label;
    // Session to convert; create copies it into each new instance.
    public final LocationSessionData session;

    public LocationDataBuilder(final LocationSessionData session, final Continuation<? super LocationDataBuilder> continuation) {
        super(2, (Continuation) continuation);
        this.session = session;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LocationDataBuilder(this.session, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super RouteData> continuation) {
        return ((LocationDataBuilder) (Object) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object suspendResult) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 is a fresh start, 1 a resume after the address lookup, 2 a resume that simply
        // returns the delivered result; any other value is an invalid state.
        final int label = this.label;
        LocationRepository calc;
        Object sessionData;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(StringDecryptor.decrypt("MWEbbHV0PCBech9zI21UJ3diDGYgcgogYWkadjprJCdydx50PSAwbwtvD3Q_bmU=",
                            "FtUAnJg0"));
                }
                ResultKt.throwOnFailure(suspendResult);
                return suspendResult;
            }
            calc = this.locationCalculator;
            ResultKt.throwOnFailure(suspendResult);
            sessionData = suspendResult;
        }
        else {
            ResultKt.throwOnFailure(suspendResult);
            calc = LocationRepository.INSTANCE;
            this.locationCalculator = calc;
            this.label = 1;
            // Passing this as the continuation lets the lookup suspend; it then resumes here with
            // label 1 and the filled session in suspendResult.
            sessionData = HistoryDataChecker.INSTANCE.fillAddressIfMissing(this.session, true, this);
            if (sessionData == coroutine_SUSPENDED) {
                return coroutine_SUSPENDED;
            }
        }
        final LocationSessionData loaded = (LocationSessionData) sessionData;
        this.locationCalculator = null;
        this.label = 2;
        final RouteData routeData = new RouteData();
        final Object built = routeData;
        routeData.startAddress = loaded.getStartAddress();
        routeData.endAddress = loaded.getEndAddress();
        routeData.maxSpeed = loaded.getMaxSpeed();
        routeData.averageSpeed = loaded.getAverageSpeed();
        ArrayList segments = loaded.getSegments();
        // latLngList keeps the segments as loaded; only the encoded polyline below uses the
        // simplified points.
        routeData.latLngList = segments;
        final ArrayList simplified = new ArrayList<>();
        final ArrayList reduced = new ArrayList<>();
        int index = 0;
        if (segments != null && segments.size() > 0) {
            final int size = segments.size();
            final List distances = loaded.getSegmentDistances();
            // Simplification runs only when every segment has a matching distance; otherwise the
            // loaded segments are encoded unchanged.
            if (size == distances.size()) {
                // Simplify each segment, with a tolerance that grows with the number of segments
                for (int i = 0; i < segments.size(); i++) {
                    double tolerance;
                    if (segments.size() >= 500.0F) {
                        // Example: 1000 segments give (1/(1000/500)+1)*500 = 750, so a segment
                        // distance of 1500 yields tolerance 2.0; below 500 segments the tolerance
                        // is 0 and is then raised to 0.5.
                        tolerance = (Float) distances.get(i) / ((1.0F / (segments.size() / 500.0F) + 1.0F) * 500.0F);
                    }
                    else {
                        tolerance = 0.0;
                    }
                    double coarseTolerance = 0.5;
                    if (tolerance < 0.5) {
                        tolerance = 0.5;
                    }
                    final List simplifiedSegment = LatLngParser.simplify((List) segments.get(i), tolerance);
                    simplified.add(new ArrayList(simplifiedSegment));
                    // The second pass uses four times the first tolerance, so it is at least 2.0;
                    // with 2.0 above, it simplifies the already simplified points again with 8.0.
                    final double scaled = tolerance * 4.0;
                    if (!(scaled < 0.5)) {
                        coarseTolerance = scaled;
                    }
                    reduced.add(new ArrayList(LatLngParser.simplify(simplifiedSegment, coarseTolerance)));
                }
                // From here segments holds the twice reduced lists, which is what gets encoded.
                segments = reduced;
            }
        }
        // Delta-encode every segment polyline-style, segments joined by a separator
        final StringBuffer buffer = new StringBuffer();
        while (true) {
            final int size = segments.size();
            // Latitude and longitude deltas restart from zero for each segment, so every segment
            // can be decoded on its own after splitting on the separator.
            long prevLat = 0L;
            if (index >= size) {
                break;
            }
            final List segment = (List) segments.get(index);
            // The separator goes only between segments, never before the first.
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append("###$###");
            }
            long prevLng = 0L;
            for (final LatLng point : (List<LatLng>) segment) {
                // Coordinates are fixed at five decimals: latitude 12.345678 becomes 1234568, and
                // only the difference from the previous point is encoded.
                final long lat = Math.round(point.latitude * 100000.0);
                final long lng = Math.round(point.longitude * 100000.0);
                LatLngParser.encode(lat - prevLat, buffer);
                LatLngParser.encode(lng - prevLng, buffer);
                prevLng = lng;
                prevLat = lat;
            }
            index++;
        }
        routeData.encodedPolyline = buffer.toString();
        routeData.endTime = loaded.getEndTime();
        routeData.distance = loaded.getDistance();
        routeData.startTime = loaded.getStartTime();
        final LatLng start = loaded.getStartLatLng();
        final LatLng end = loaded.getEndLatLng();
        routeData.startEndLatLng = LocationRepository.joinLatLngs(start, end);
        final long lastUpdate = loaded.getLastUpdateTime();
        long lastResume;
        // Add the still running span, in seconds
        if (lastUpdate > 0L && (lastResume = loaded.getLastResumeTime()) > 0L) {
            // Example: lastUpdate 125400 and lastResume 120000 differ by 5400 ms, which adds 5.4
            // rounded to 5 seconds.
            routeData.duration = loaded.getDuration() + MathKt.roundToLong((lastUpdate - lastResume) / 1000.0);
        }
        else {
            routeData.duration = loaded.getDuration();
        }
        // The unit is stored by its enum name, taken from the current app setting at build time.
        routeData.speedUnit = AppSettings.INSTANCE.getUnit().name();
        routeData.mode = loaded.getTrackingMode().getMode();
        if (built == coroutine_SUSPENDED) {
            return coroutine_SUSPENDED;
        }
        return built;
    }
}
