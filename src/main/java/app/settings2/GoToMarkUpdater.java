package app.settings2;

@Wd.e_2(
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.UserStateDataStoreKt$updateGoToMark$2",
   f = "UserStateDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class GoToMarkUpdater extends Wd.i_2 implements ee.p_2 {
   public Object preferences;

   // Not meant to be called; always throws.
   public GoToMarkUpdater() {
      super(0);
      throw null;
   }

   public GoToMarkUpdater(int arity, Ud.e_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Ud.e_2<Pd.B_2> create(Object value, Ud.e_2<?> continuation) {
      GoToMarkUpdater updater = new GoToMarkUpdater(2, continuation);
      updater.preferences = value;
      return (Ud.e_2<Pd.B_2>) (Ud.e_2) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((GoToMarkUpdater) (Object) this.create((T1.a_2) value, (Ud.e_2) continuation)).invokeSuspend(Pd.B_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Vd.a_2 suspended = Vd.a_2.COROUTINE_SUSPENDED;
      Pd.n_2.b(result);
      T1.a_2 editor = (T1.a_2) this.preferences;
      T1.d_2.a_2<Integer> sessionNum = UserStateKeys.sessionNum;
      editor.c(UserStateKeys.goToMark, Boolean.TRUE);
      return Pd.B_2.a;
   }
}
