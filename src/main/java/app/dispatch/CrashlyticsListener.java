/*
 * Wraps one holder object and acts according to the interface it is called through. As a
 * lazy-value ready handler, it installs the Crashlytics native component into a proxy. As a
 * color-space function, it bounds its input by the space's range before applying the space's
 * transfer. As a task success listener, it forwards the result to a static helper.
 */
package app.dispatch;

import android.util.Log;

import callbacks.ResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;

import crash.NativeComponent;
import crash.NativeComponentProxy;

import graphics.DoubleOperator;
import graphics.RgbSpace;

import inject.LazyValue;
import inject.ValueProvider;

import ranges.RangeUtils;

public final class CrashlyticsListener implements OnSuccessListener, LazyValue.ReadyHandler, DoubleOperator {
    public final Object holder;

    public CrashlyticsListener(Object obj) {
        this.holder = obj;
    }

    @Override // inject.LazyValue.ReadyHandler
    public final void onAvailable(ValueProvider valueProvider) {
        NativeComponentProxy proxy = (NativeComponentProxy) this.holder;
        proxy.getClass();
        // Level 3 is Log.DEBUG, so the message is only written when debug logging is enabled for
        // the FirebaseCrashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        NativeComponent component = (NativeComponent) valueProvider.get();
        // The component is stored through the proxy's component reference, so proxy code reading
        // it after this point sees the provider's value.
        proxy.component.set(component);
    }

    @Override // graphics.DoubleOperator
    public final double apply(double d) {
        RgbSpace rgbSpace = (RgbSpace) this.holder;
        // RangeUtils.clamp receives the space's min and max as bounds before the transfer function
        // is applied.
        return rgbSpace.transfer.apply(RangeUtils.clamp(d, rgbSpace.min, rgbSpace.max));
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        com.inmobi.media.B1_2.a((ResultCallback) this.holder, obj);
    }
}
