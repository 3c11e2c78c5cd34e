/*
 * Holds the resumable state of the suspend function checkIfReachedDestination on
 * OSMNavigationHelper. The helper and label fields carry its progress across suspension, and
 * result receives the value delivered when it resumes.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   f = "OSMNavigationHelper.kt",
   l = {213, 214},
   m = "checkIfReachedDestination",
   c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.map.routing.OSMNavigationHelper"
)
public final class CheckReachedContinuation extends ContinuationImpl {

   public OSMNavigationHelper helper;
   public Object result;
   public int label;
   public final OSMNavigationHelper owner;


   public CheckReachedContinuation(OSMNavigationHelper var1, ContinuationImpl var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object var1) {
      this.result = var1;
      // Setting the sign bit of label marks this call as a resumption, so the function reuses this
      // object and continues from the saved label instead of starting fresh.
      this.label |= Integer.MIN_VALUE;
      return this.owner.checkIfReachedDestination(null, this);
   }
}
