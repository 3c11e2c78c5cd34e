/*
 * Zero-argument factory whose kind, fixed at construction, picks which object invoke produces.
 * Each call runs the selected construction again, so caching is left to the caller; ServiceHolder
 * wraps kind 0 in a Lazy to build it once.
 */
package app.navigation;

import kotlin.Unit;

import com.inmobi.media.Ho;
import com.inmobi.media.Nc_2;
import com.inmobi.media.gi;
import com.moloco.sdk.internal.services.w_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityPlugin;

import kotlin.jvm.functions.Function0;

import service.Service;
import setup.Defaults;

public final class ServiceFactory implements Function0 {

   public final int kind;

   public ServiceFactory(int var1) {
      this.kind = var1;
   }

   @Override
   public final Object invoke() {
      Object var1;
      switch(this.kind) {
      // Kind 0 builds a Service from the defaults returned by Defaults.create().
      case 0:
         var1 = new Service(Defaults.create());
         break;
      case 1:
         var1 = Ho.a();
         break;
      case 2:
         var1 = Nc_2.a();
         break;
      case 3:
         var1 = gi.A();
         break;
      case 4:
         var1 = MolocoUnityPlugin.a();
         break;
      case 5:
         var1 = new w_2(com.moloco.sdk.internal.android_context.b_2.a(null));
         break;
      case 6:
         var1 = Unit.INSTANCE;
         break;
      // Any kind outside 0 to 6, negative values included, ends up here.
      default:
         var1 = new com.moloco.sdk.xenoss.sdkdevkit.android.core.c_2();
      }

      return var1;
   }
}
