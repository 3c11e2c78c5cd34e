/*
 * Coroutine body that reports a failed native ad load. It calls the listener's onAdLoadFailed with
 * the stored FCMUtil value and OrtbResponse, then completes with Unit. create copies the listener
 * and both values into a new instance for each run. invoke creates that instance and runs it
 * immediately, since the body has no suspension point. The thread the callback runs on is set by
 * the dispatcher the caller launches it with.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.moloco.sdk.internal.FCMUtil;
import com.moloco.sdk.internal.ortb.model.OrtbResponse;
import com.moloco.sdk.internal.publisher.NativeAdListener;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2",
        f = "NativeAdLoader.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FireAdLoadFailedEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NativeAdListener listener;
    public final FCMUtil fcmUtil;
    public final OrtbResponse response;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        FCMUtil fcmUtil = this.fcmUtil;
        OrtbResponse response = this.response;
        return (Continuation<Unit>) (Continuation) (new FireAdLoadFailedEventCoroutine(this.listener, fcmUtil, response, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((FireAdLoadFailedEventCoroutine) (Object) this.create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is thrown here, so the listener is not called in that case.
        ResultKt.throwOnFailure($result);
        OrtbResponse response = this.response;
        this.listener.onAdLoadFailed(this.fcmUtil, response);
        return Unit.INSTANCE;
    }

    public FireAdLoadFailedEventCoroutine(NativeAdListener listener, FCMUtil fcmUtil, OrtbResponse response,
                                   Continuation<? super FireAdLoadFailedEventCoroutine> completion) {
        // The arity of 2 matches the Function2 invoke, which takes a scope receiver and a
        // completion.
        super(2, (Continuation) completion);
        this.listener = listener;
        this.fcmUtil = fcmUtil;
        this.response = response;
    }
}
