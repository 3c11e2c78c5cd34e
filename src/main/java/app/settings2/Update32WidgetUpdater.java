package app.settings2;

@Wd.e_2(
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$update32Widget$2",
   f = "SettingsDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class Update32WidgetUpdater extends Wd.i_2 implements ee.p_2 {
   public Object preferences;
   public final boolean visible;

   public Update32WidgetUpdater(boolean visible, Ud.e_2<? super Update32WidgetUpdater> continuation) {
      super(2, (Ud.e_2) continuation);
      this.visible = visible;
   }

   @Override
   public final Ud.e_2<Pd.B_2> create(Object value, Ud.e_2<?> continuation) {
      Update32WidgetUpdater updater = new Update32WidgetUpdater(this.visible, (Ud.e_2) continuation);
      updater.preferences = value;
      return (Ud.e_2<Pd.B_2>) (Ud.e_2) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((Update32WidgetUpdater) (Object) this.create((T1.a_2) value, (Ud.e_2) continuation)).invokeSuspend(Pd.B_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Vd.a_2 suspended = Vd.a_2.COROUTINE_SUSPENDED;
      Pd.n_2.b(result);
      T1.a_2 editor = (T1.a_2) this.preferences;
      T1.d_2.a_2<String> speedUnit = SettingsKeys.speedUnit;
      editor.c(SettingsKeys.has32Widget, this.visible);
      return Pd.B_2.a;
   }
}
