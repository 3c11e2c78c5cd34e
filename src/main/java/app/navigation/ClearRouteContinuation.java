/*
 * Resumable state of the suspend function clear on OSMNavigationHelper; result takes the resumed
 * value and label records how far clear has progressed.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   f = "OSMNavigationHelper.kt",
   l = {406},
   m = "clear",
   c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.map.routing.OSMNavigationHelper"
)
public final class ClearRouteContinuation extends ContinuationImpl {

   public OSMNavigationHelper helper;
   public Object result;
   public int label;
   public final OSMNavigationHelper owner;


   public ClearRouteContinuation(OSMNavigationHelper var1, ContinuationImpl var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object var1) {
      this.result = var1;
      // The sign bit tells clear that this is a resumption, so it continues from label with this
      // same object rather than wrapping a new continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.clear(this);
   }
}
