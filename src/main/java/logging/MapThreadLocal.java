/*
 * Inheritable per-thread map: a child thread starts with its own shallow HashMap copy of the
 * parent's map, so later changes on either side stay separate, and a null parent value stays null.
 */
package logging;

import java.util.HashMap;
import java.util.Map;

public final class MapThreadLocal extends InheritableThreadLocal {

   @Override
   public final Object childValue(Object parentValue) {
      Map parentMap = (Map)parentValue;
      Object copy;
      if(parentMap == null) {
         copy = null;
      } else {
         copy = new HashMap(parentMap);
      }

      return copy;
   }
}
