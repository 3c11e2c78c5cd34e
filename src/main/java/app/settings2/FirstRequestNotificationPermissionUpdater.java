package app.settings2;

@Wd.e_2(
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.UserStateDataStoreKt$updateFirstRequestNotificationPermission$2",
   f = "UserStateDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class FirstRequestNotificationPermissionUpdater extends Wd.i_2 implements ee.p_2 {
   public Object preferences;

   public FirstRequestNotificationPermissionUpdater(int arity, Ud.e_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Ud.e_2<Pd.B_2> create(Object value, Ud.e_2<?> continuation) {
      FirstRequestNotificationPermissionUpdater updater = new FirstRequestNotificationPermissionUpdater(2, continuation);
      updater.preferences = value;
      return (Ud.e_2<Pd.B_2>) (Ud.e_2) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((FirstRequestNotificationPermissionUpdater) (Object) this.create((T1.a_2) value, (Ud.e_2) continuation)).invokeSuspend(Pd.B_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Vd.a_2 suspended = Vd.a_2.COROUTINE_SUSPENDED;
      Pd.n_2.b(result);
      ((T1.a_2) this.preferences).c(UserStateKeys.firstRequestNotificationPermission, Boolean.FALSE);
      return Pd.B_2.a;
   }
}
