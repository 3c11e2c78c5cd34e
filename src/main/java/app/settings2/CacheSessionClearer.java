package app.settings2;

@Wd.e_2(
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.CacheLocationSessionDataStoreKt$clearCacheLocationSessionData$2",
   f = "CacheLocationSessionDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CacheSessionClearer extends Wd.i_2 implements ee.p_2 {
   public Object preferences;

   // Not meant to be called; always throws.
   public CacheSessionClearer() {
      super(0);
      throw null;
   }

   public CacheSessionClearer(int arity, Ud.e_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Ud.e_2<Pd.B_2> create(Object value, Ud.e_2<?> continuation) {
      CacheSessionClearer clearer = new CacheSessionClearer(2, continuation);
      clearer.preferences = value;
      return (Ud.e_2<Pd.B_2>) (Ud.e_2) clearer;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CacheSessionClearer) (Object) this.create((T1.a_2) value, (Ud.e_2) continuation)).invokeSuspend(Pd.B_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Vd.a_2 suspended = Vd.a_2.COROUTINE_SUSPENDED;
      Pd.n_2.b(result);
      T1.a_2 editor = (T1.a_2) this.preferences;
      T1.d_2.a_2<String> cacheData = CacheKeys.cacheData;
      editor.c(CacheKeys.cacheData, "");
      return Pd.B_2.a;
   }
}
