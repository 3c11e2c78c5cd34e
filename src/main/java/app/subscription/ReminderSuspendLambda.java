/*
 * Coroutine body that sets the receive-reminder-notify preference to true and finishes without
 * suspending.
 */
package app.subscription;

import app.settings2.AppPreferences;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(
   c = "gps.speedometer.gpsspeedometer.odometer.helper.NotificationHelper$sendNotifyReminder$1",
   f = "NotificationHelper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ReminderSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public ReminderSuspendLambda() {
      super(0);
      throw null;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // create ignores the passed value and builds a fresh instance with arity 2, bound to the
      // completion continuation.
      return (Continuation<Unit>) (Continuation)(new ReminderSuspendLambda(2, completion));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Following the suspend-lambda pattern, this makes a fresh copy through create and then runs
      // its body at once, with Unit as the starting result.
      ReminderSuspendLambda lambda = (ReminderSuspendLambda) (Object) this.create(scope, (Continuation) continuation);
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the incoming result wraps a failure, so the preference is written only on a
      // successful resume.
      ResultKt.throwOnFailure(result);
      AppPreferences preferences = AppPreferences.INSTANCE;
      preferences.setReceiveReminderNotify(true);
      return Unit.INSTANCE;
   }

   public ReminderSuspendLambda(int arity, Continuation completion) {
      super(arity, completion);
   }
}
