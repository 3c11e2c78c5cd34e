/*
 * Lazily builds a Binding for a ViewOwner through a one-argument factory and caches it. getValue
 * returns the cached binding when there is one. Otherwise it calls the factory with the owner. If
 * the owner's lifecycle is not yet DESTROYED, it registers a ClearOnDestroyLifecycleObserver and
 * stores the result, so later calls reuse the same binding.
 */
package androidx.appcompat.property;

import androidx.lifecycle.Lifecycle;

import bindings.Binding;

import functions.SingleArgFunction;

import owner.ViewOwner;

import kotlin.jvm.internal.FunctionBase;

public abstract class LifecycleViewBindingProperty {
    /**
     * Null until the first getValue on a live lifecycle, then returned unchanged by every later
     * call.
     */
    public Binding cachedValue;

    public final FunctionBase factory;

    public LifecycleViewBindingProperty(SingleArgFunction factory) {
        // The factory must also be a FunctionBase or this cast throws; getValue casts it back to
        // SingleArgFunction to invoke it.
        this.factory = (FunctionBase) factory;
    }

    public final Binding getValue(ViewOwner owner) {
        Binding vbinding = this.cachedValue;
        if (vbinding != null) {
            return vbinding;
        }
        Lifecycle lifecycle = owner.getLifecycle();
        FunctionBase viewBinder = this.factory;
        // Runs before the lifecycle check, so a destroyed owner still gets a freshly built,
        // uncached binding on every call.
        Binding vbinding2 = (Binding) ((SingleArgFunction) viewBinder).call(owner);
        // A destroyed lifecycle would never clear the cache, so the binding is not stored
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return vbinding2;
        }
        lifecycle.a(new LifecycleViewBindingProperty$ClearOnDestroyLifecycleObserver(this));
        this.cachedValue = vbinding2;
        return vbinding2;
    }
}
