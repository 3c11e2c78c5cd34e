package app.subscription;

import app.settings2.AppPreferences;

import continuations.Continuation;

import coroutinesjvm.DebugMetadata;
import coroutinesjvm.SuspendLambda;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import stdlib.ResultKt;
import stdlib.Unit;

@DebugMetadata(
   c = "gps.speedometer.gpsspeedometer.odometer.helper.NotificationHelper$sendNotifyReminder$1",
   f = "NotificationHelper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ReminderSuspendLambda extends SuspendLambda implements Function2 {
   public ReminderSuspendLambda() {
      super(0);
      throw null;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation)(new ReminderSuspendLambda(2, completion));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      ReminderSuspendLambda lambda = (ReminderSuspendLambda) (Object) this.create(scope, (Continuation) continuation);
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      AppPreferences preferences = AppPreferences.INSTANCE;
      preferences.setReceiveReminderNotify(true);
      return Unit.INSTANCE;
   }

   public ReminderSuspendLambda(int arity, Continuation completion) {
      super(arity, completion);
   }
}
