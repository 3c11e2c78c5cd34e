/*
 * Runs one reverse-geocoding lookup as a suspend lambda. It queries the OpenStreetMap Nominatim
 * reverse endpoint for the stored coordinates in the geocoder's locale language, parses the JSON
 * reply into an Address through the service's geocoder, and maps it to a location item or null.
 * create and invoke give each run a fresh instance bound to the caller's continuation.
 */
package app.map.service;

import Qd.v_2;

import android.location.Address;
import android.util.Log;

import com.google.gson.k_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import mapper.LocationItemMapper;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.map.service" +
        ".OSMBonusPackGeocodingService$reverseGeocodeToLocationItem$result$1",
        f = "OSMBonusPackGeocodingService.kt", l = {}, m = "invokeSuspend")
public final class ReverseGeocodeLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ReverseGeocodeUseCase service;
    public final double latitude;
    public final double longitude;

    public ReverseGeocodeLambda(ReverseGeocodeUseCase service,
                                double latitude,
                                double longitude,
                                Continuation<? super ReverseGeocodeLambda> continuation) {
        super(1, (Continuation) continuation);

        this.service = service;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed result passed in is thrown here, before any request is made.
            ResultKt.throwOnFailure(obj);

            S7.b_2 geocoder = this.service.geocoder;

            // Coordinates are appended with Java's default double formatting, so 48.5 stays 48.5,
            // and the language comes from the Locale held in geocoder.a.
            String str = ("https://nominatim.openstreetmap.org/reverse" +
                    ".php?format=json&accept-language=" +
                    ((Locale) geocoder.a).getLanguage() +
                    "&lat=" +
                    this.latitude +
                    "&lon=" +
                    this.longitude);

            Log.d("BONUSPACK", "GeocoderNominatim::getFromLocation:" + str);
            // A null reply from the fetch is turned into an IOException.
            String source = nf.a_2.a(str, "SpeedometerApp");
            if (source == null)
                throw new IOException();

            ArrayList list;

            // The list holds at most one address; a k_2 thrown while parsing is also reported as
            // an IOException.
            try {
                Address address = geocoder.a(com.google.gson.h_2.a(source).f());
                list = new ArrayList(1);
                if (address != null)
                    list.add(address);
            } catch (k_2 ex) {
                throw new IOException();
            }
            Gf.a_2.d("reverseGeocode").d(list.toString());

            Address address = (Address) v_2.x(list);
            return address != null ? LocationItemMapper.fromAddress(address) : null;
        } catch (Throwable th) {
            // rethrow lets a checked exception such as the IOException above leave invokeSuspend
            // unwrapped, because the generic cast hides it from Java's checked-exception rule.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th)
        throws T {
        throw (T) th;
    }


    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReverseGeocodeLambda(this.service, this.latitude, this.longitude, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Always runs a new instance from create, starting it with Unit as its input value.
        Continuation<Unit> create = create((Continuation<?>) obj);
        Unit unit = Unit.INSTANCE;
        return ((ReverseGeocodeLambda) (Object) create).invokeSuspend(unit);
    }
}
