package app.settings2;

@Wd.e_2(
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.UserStateDataStoreKt$updateIsShowSetSpeedUnitDialog$2",
   f = "UserStateDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ShowSetSpeedUnitDialogUpdater extends Wd.i_2 implements ee.p_2 {
   public Object preferences;

   // Not meant to be called; always throws.
   public ShowSetSpeedUnitDialogUpdater() {
      super(0);
      throw null;
   }

   public ShowSetSpeedUnitDialogUpdater(int arity, Ud.e_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Ud.e_2<Pd.B_2> create(Object value, Ud.e_2<?> continuation) {
      ShowSetSpeedUnitDialogUpdater updater = new ShowSetSpeedUnitDialogUpdater(2, continuation);
      updater.preferences = value;
      return (Ud.e_2<Pd.B_2>) (Ud.e_2) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((ShowSetSpeedUnitDialogUpdater) (Object) this.create((T1.a_2) value, (Ud.e_2) continuation)).invokeSuspend(Pd.B_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Vd.a_2 suspended = Vd.a_2.COROUTINE_SUSPENDED;
      Pd.n_2.b(result);
      T1.a_2 editor = (T1.a_2) this.preferences;
      T1.d_2.a_2<Integer> sessionNum = UserStateKeys.sessionNum;
      editor.c(UserStateKeys.setSpeedUnit, Boolean.FALSE);
      return Pd.B_2.a;
   }
}
