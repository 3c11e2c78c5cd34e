/*
 * Coroutine body that records on the application whether the device reports a MIUI version. create
 * copies the coroutine with the same application. invoke creates a fresh copy and runs it at once.
 * invokeSuspend does the work in one pass without suspending, then returns Unit.
 */
package app.ui;

import android.text.TextUtils;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import gps.speedometer.gpsspeedometer.odometer.BaseApplication;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import rom.RomUtils;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.BaseApplication$bindSettingPreferenceListener$3", f = "BaseApplication.kt", l = {}, m = "invokeSuspend")
public final class BindSettingPreferenceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseApplication application;

    public BindSettingPreferenceCoroutine(BaseApplication application, Continuation<? super BindSettingPreferenceCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.application = application;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BindSettingPreferenceCoroutine(this.application, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BindSettingPreferenceCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed value is a failed Result, so no check runs after an
        // error.
        ResultKt.throwOnFailure(obj);
        // Only a ROM outside both excluded groups is checked for a MIUI version property.
        boolean hasMiuiVersion = !RomUtils.EXCLUDED_ROM_NAMES[0].equals(RomUtils.getRomInfo().name) && !RomUtils.EXCLUDED_BRAND_NAMES[0].equals(RomUtils.getRomInfo().name)
                ? !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name")) : false;
        // isReady becomes true only when the ROM name differs from both excluded names and the
        // MIUI property is non-empty; an excluded name gives false without reading the property.
        this.application.isReady = hasMiuiVersion;
        return Unit.INSTANCE;
    }
}
