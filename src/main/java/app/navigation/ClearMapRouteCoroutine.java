/*
 * Suspending block that removes the current navigation route from the osmdroid MapView held by
 * OSMNavigationHelper. It reads and writes the helper's mapView, currentRoad, routeOverlay,
 * startMarker and endMarker fields directly, so it shares that state with the helper's other
 * routines. It has no suspension point, so one invokeSuspend pass does all the work and returns
 * Unit.
 */
package app.navigation;

import kotlin.ResultKt;
import kotlin.Unit;
import continuation.Continuation2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import org.osmdroid.views.MapView;

import kotlinx.coroutines.CoroutineScope;
import overlays.Marker;
import overlays.Polyline;

@DebugMetadata(
   f = "OSMNavigationHelper.kt",
   l = {},
   m = "invokeSuspend",
   c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.map.routing.OSMNavigationHelper$clearMapRoute$2"
)
public final class ClearMapRouteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   public final OSMNavigationHelper helper;


   public ClearMapRouteCoroutine(OSMNavigationHelper var1, Continuation2<? super ClearMapRouteCoroutine> var2) {
      super(2, var2);
      this.helper = var1;
   }

   @Override
   public final Continuation2<Unit> create(Object var1, Continuation2<?> var2) {
      return (Continuation2)(new ClearMapRouteCoroutine(this.helper, (Continuation2)var2));
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      return ((ClearMapRouteCoroutine)this.create((CoroutineScope)var1, (Continuation2)var2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      CoroutineSingletons var2 = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the block is resumed with a failure instead of a value.
      ResultKt.throwOnFailure(var1);
      OSMNavigationHelper var4 = this.helper;
      MapView var3 = var4.mapView;
      // Without a map nothing is changed, including currentRoad and the overlay fields.
      if(var3 == null) {
         return Unit.INSTANCE;
      } else {
         var4.currentRoad = null;
         Polyline var5 = var4.routeOverlay;
         if(var5 != null) {
            var3.getOverlays().remove(var5);
         }

         var4.routeOverlay = null;
         Marker var6 = var4.startMarker;
         if(var6 != null) {
            var3.getOverlays().remove(var6);
         }

         // The markers are removed from the map, but the startMarker and endMarker fields keep
         // their references.
         var6 = var4.endMarker;
         if(var6 != null) {
            var3.getOverlays().remove(var6);
         }

         // Redraws the map so the removed overlays disappear from the screen.
         var3.invalidate();
         return Unit.INSTANCE;
      }
   }
}
