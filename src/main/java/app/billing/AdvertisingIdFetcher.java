/*
 * Coroutine body that reads the device's advertising id through Google Play services and returns
 * it as a string, falling back to "" when no id is given or the lookup throws. create makes a
 * fresh instance bound to the same context for each start, and invoke builds one and runs its body
 * at once.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.iap.IapHelper$getAdvertisingIdInfo$2", f = "IapHelper.kt", l = {}, m = "invokeSuspend")
public final class AdvertisingIdFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public AdvertisingIdFetcher(Context context, Continuation<? super AdvertisingIdFetcher> completion) {
        super(2, (Continuation) completion);
        this.context = context;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AdvertisingIdFetcher(context, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((AdvertisingIdFetcher) (Object) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object input) {
        // Rethrows if the coroutine was resumed with a failure, so no lookup runs then.
        ResultKt.throwOnFailure(input);
        try {
            AdvertisingIdClient.Info info =
                    AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            String string = info.getId();
            return string == null ? "" : string;
        } catch (Throwable ignored) {
            return "";
        }
    }
}
