package logging;

import java.util.HashMap;
import java.util.Map;

public final class MapThreadLocal extends InheritableThreadLocal {

   @Override
   public final Object childValue(Object var1) {
      Map var2 = (Map)var1;
      Object var3;
      if(var2 == null) {
         var3 = null;
      } else {
         var3 = new HashMap(var2);
      }

      return var3;
   }
}
