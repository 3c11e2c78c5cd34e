/*
 * Observer object that LifecycleViewBindingProperty.getValue registers on the owner's lifecycle
 * just before it caches a binding; loading the class also creates a main-looper Handler.
 */
package androidx.appcompat.property;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.u;

final class LifecycleViewBindingProperty$ClearOnDestroyLifecycleObserver implements u {
    static {
        new Handler(Looper.getMainLooper());
    }

    public LifecycleViewBindingProperty$ClearOnDestroyLifecycleObserver(LifecycleViewBindingProperty property) {
    }
}
