/*
 * Resumable state of showNavigationRouteIfReady, which is called here as a static function taking
 * the helper. The routeResult, location, route, routeData and step fields keep that function's
 * values alive across its suspension points, and result takes the value each resume delivers.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import geo.LatLng2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   f = "OSMNavigationHelper.kt",
   l = {483, 282, 285, 289, 295, 303, 304},
   m = "showNavigationRouteIfReady",
   c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.map.routing.OSMNavigationHelper"
)
public final class ShowRouteContinuation extends ContinuationImpl {

   public Object routeResult;
   public Object location;
   public Object route;
   public LatLng2 routeData;
   public int step;
   public Object result;
   public final OSMNavigationHelper helper;
   public int label;


   public ShowRouteContinuation(OSMNavigationHelper var1, ContinuationImpl var2) {
      super(var2);
      this.helper = var1;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object var1) {
      this.result = var1;
      // Setting the sign bit lets the function recognise this object as its own resumed state and
      // jump to the saved label.
      this.label |= Integer.MIN_VALUE;
      return OSMNavigationHelper.showNavigationRouteIfReady(this.helper, null, this);
   }
}
