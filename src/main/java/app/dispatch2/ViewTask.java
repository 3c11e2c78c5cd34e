/*
 * Runnable that picks its work by kind and casts both payloads to the types that branch expects. A
 * payload of the wrong type fails with ClassCastException. Kind 0 reports an Exception to the
 * owner's player through fail. Kinds 1 and 2 forward to static helpers. Any other kind sets up the
 * G_2 target's view and swaps its k_2 instance.
 */
package app.dispatch2;

import adcore.Settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Hj;
import com.inmobi.media.e2_2;
import com.inmobi.media.qj;
import com.my.target.G_2;
import com.my.target.Z_2;
import com.my.target.k_2;

import common.SdkConstants;

import java.lang.ref.WeakReference;

import observer.ObserverHost;

public final class ViewTask implements Runnable
 {
    public final int kind;
    public final Object target;
    public final Object result;

    public ViewTask(int kind, Object target, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        Object targetRef = this.target;
        Object resultRef = this.result;

        switch (this.kind) {
          // Kind 0 expects a RegistryHolder target and an Exception result.
          case 0: {
		    RegistryHolder owner = (RegistryHolder) targetRef;
		    int constant = SdkConstants.constant;
		    ObserverHost.ObserverBinding binding = owner.binding;
		    Exception exc = (Exception) resultRef;
                   binding.outer.player.fail(exc);
                   return;
                }
                case 1: {
                    e2_2.a((e2_2) targetRef, (AdMetaInfo) resultRef);
                    return;
                }
                case 2: {
                    qj.a((Hj) targetRef, (Bitmap) resultRef);
                    return;
                }
                default: {
                    // Fields f and d are filled from the view before visibility changes. d keeps
                    // the view only through a WeakReference.
                    G_2 nativeSlot = (G_2) targetRef;
                     View view = nativeSlot.g;
                     Context context = view.getContext();
                     Settings settings = nativeSlot.a;
                     nativeSlot.f = Z_2.a(settings, 1, null, context);
                     nativeSlot.d = new WeakReference(view);
                     ProgressBar progressBar = (ProgressBar) resultRef;
                     // 8 is View.GONE and 0 is View.VISIBLE, so the progress bar leaves the layout
                     // and the view is shown in its place.
                     progressBar.setVisibility(8);
                     view.setVisibility(0);
                     k_2 adEngine = nativeSlot.b;
                     // Any previous k_2 in b gets f() before it is replaced, so b ends up holding
                     // only the new instance.
                     if (adEngine != null) {
                         adEngine.f();
                     }
                     adEngine = new k_2(settings.stats, settings.viewability, true);
                     nativeSlot.b = adEngine;
                     // The new instance is stored in b either way; d(view) is called on it only
                     // when the i flag is set.
                     if (!nativeSlot.i) {
                         return;
                     }
                     adEngine.d(view);
                     return;
                }
            }
        
    }
}
