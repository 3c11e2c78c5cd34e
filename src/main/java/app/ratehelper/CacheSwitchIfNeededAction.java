/*
 * Coroutine body that caches the new rating-logic switch. When the store reports the switch as not
 * cached, it combines the string stored under rate_use_new_logic with isNewInstall127, passes the
 * result to switchEnabledPref, passes TRUE to switchCachedPref, then logs. Later runs only log the
 * current value. NewLogicEnabledAction returns false until switchCached reads true, so that result
 * depends on this step.
 */
package app.ratehelper;

import android.content.Context;
import android.text.TextUtils;

import prefs.PreferenceUtil;
import app.diagnostics.AppHolder;
import app.diagnostics.AppLog;
import app.settings2.NewRateStore;

import gps.speedometer.gpsspeedometer.odometer.BaseApplication;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper$Companion$cacheSwitchIfNeeded$2", f = "NewRateHelper.kt", l = {}, m = "invokeSuspend")
public final class CacheSwitchIfNeededAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public CacheSwitchIfNeededAction(Context context, Continuation<? super CacheSwitchIfNeededAction> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies the captured context into a fresh instance bound to the new continuation.
        return (Continuation<Unit>) (Continuation) new CacheSwitchIfNeededAction(this.$context, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh copy at once with Unit. The scope argument is only cast and is never read.
        return ((CacheSwitchIfNeededAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure. The body itself never suspends.
        ResultKt.throwOnFailure(obj);
        NewRateStore newRateStore = NewRateStore.instance;
        if (!newRateStore.isSwitchCached()) {
            String string = PreferenceUtil.getString("rate_use_new_logic", "false");
            // Only the exact string true enables the switch. TextUtils.equals tolerates null, and
            // values such as TRUE or 1 count as false.
            boolean cloudEnabled = TextUtils.equals("true", string);
            String str = "NewRate: rateUseNewLogic(云控 rate_use_new_logic) = " + string + " -> " + cloudEnabled;
            AppHolder.INSTANCE.getClass();
            BaseApplication baseApplication = AppHolder.application;
            // The AppLog line is skipped while AppHolder has no application.
            if (baseApplication != null) {
                if (str == null) {
                    str = "null";
                }
                AppLog.log(baseApplication, str, 12);
            }
            // Example: a new install with the value true gives true, while an install where
            // isNewInstall127 is false gives false whatever the string is.
            boolean z = newRateStore.isNewInstall127() && cloudEnabled;
            Q1.d_2 preferenceDelegate = NewRateStore.switchEnabledPref;
            KProperty<Object>[] properties = NewRateStore.newRateStoreProperties;
            KProperty<Object> kProperty = properties[3];
            // Index 3 of newRateStoreProperties pairs with switchEnabledPref and index 2 with
            // switchCachedPref; keep each delegate with its own index.
            preferenceDelegate.f(newRateStore, kProperty, z);
            NewRateStore.switchCachedPref.f(newRateStore, properties[2], Boolean.TRUE);
            Set<String> keys = NewRateHelper.knownKeys;
            StringBuilder sb = new StringBuilder("cacheSwitchIfNeeded: 首次缓存 isNewInstall127=");
            sb.append(newRateStore.isNewInstall127());
            sb.append(" cloud(rate_use_new_logic)=");
            sb.append(cloudEnabled);
            sb.append(" -> switchEnabled=");
            // Reads the switch back from the store, so the log shows the stored value rather than
            // the local z.
            sb.append(newRateStore.isSwitchEnabled());
            NewRateHelper.Companion.log(sb.toString());
            return Unit.INSTANCE;
        }
        Set<String> keys = NewRateHelper.knownKeys;
        // When the switch is already cached, it is left as it is and only logged.
        NewRateHelper.Companion.log("cacheSwitchIfNeeded: 已缓存，跳过 (switchEnabled=" + newRateStore.isSwitchEnabled() + ")");
        return Unit.INSTANCE;
    }
}
