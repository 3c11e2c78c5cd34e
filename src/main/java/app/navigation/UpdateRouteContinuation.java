/*
 * Resumable state of updateRouteFromCurrentLocation on OSMNavigationHelper. The location field
 * keeps the Location being processed across suspension so the function can pick it up after it
 * resumes.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import android.location.Location;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   f = "OSMNavigationHelper.kt",
   l = {236, 241},
   m = "updateRouteFromCurrentLocation",
   c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.map.routing.OSMNavigationHelper"
)
public final class UpdateRouteContinuation extends ContinuationImpl {

   public OSMNavigationHelper helper;
   public Location location;
   public Object result;
   public int label;
   public final OSMNavigationHelper owner;


   public UpdateRouteContinuation(OSMNavigationHelper var1, ContinuationImpl var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object var1) {
      this.result = var1;
      // The sign bit marks this as a resumption, so the function restores its state, including
      // location, from this object.
      this.label |= Integer.MIN_VALUE;
      return this.owner.updateRouteFromCurrentLocation(null, this);
   }
}
