/*
 * Coroutine body that fetches the saved current-notification string from FcmPrefs and returns its
 * parsed message list. invoke calls create to get a fresh instance tied to the given continuation,
 * then runs invokeSuspend with Unit. invokeSuspend only reads the preference and parses it, so it
 * finishes without suspending.
 */
package app.reminder.fcm;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Reads the stored current notification data and parses it into messages.
@DebugMetadata(c = "androidx.utils.reminder.fcm.FCMDataManager$getCurrentNotification$2", f = "FCMDataManager.kt", l = {}, m = "invokeSuspend")
public final class GetCurrentNotificationSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    // Not meant to be called; instances come from the (arity, continuation) constructor.
    public GetCurrentNotificationSuspendLambda() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // The first argument is not kept; the new instance keeps only the continuation, with arity
        // 2.
        return (Continuation<Unit>) (Continuation) new GetCurrentNotificationSuspendLambda(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per call means no state carries over between invocations.
        return ((GetCurrentNotificationSuspendLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public GetCurrentNotificationSuspendLambda(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the resumed value is a failed Result.
        ResultKt.throwOnFailure(obj);
        FcmPrefs fcmPrefs = FcmPrefs.instance;
        String str = (String) FcmPrefs.currentDataPref.getValue(fcmPrefs, FcmPrefs.properties[1]);
        // An empty stored string returns EmptyList at once, so the parser only ever sees non-empty
        // input.
        return str.length() == 0 ? EmptyList.INSTANCE : FcmMessageJson.parseMessages(str);
    }
}
