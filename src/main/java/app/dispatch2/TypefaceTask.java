package app.dispatch2;

import android.graphics.Typeface;

import common.SdkConstants;

import fonts.Callback;

import observer.ObserverEntry;
import observer.ObserverHost;

/*
 * TypefaceTask(kind=0) — set the player callback
 * TypefaceTask(any other kind) — typeface load callback
 */
public final class TypefaceTask implements Runnable {
    /** 0 = set the player callback,
     *  any other value = invoke Callback.Loader.onLoaded. */
    public final int kind;
    /** Payload A: RegistryHolder (kind=0) or Callback.Loader. */
    public final Object target;
    /** Payload B: ObserverEntry (kind=0) or Typeface. */
    public final Object result;

    public TypefaceTask(int kind, Object target, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        Object payleft = this.target;
        Object payright = this.result;
        // Only kind 0 touches the player. Every other value treats target as a Callback.Loader and
        // result as a Typeface, and calls onLoaded on the thread that runs this task.
        switch (this.kind) {
            case 0: {
                RegistryHolder rh = (RegistryHolder) payleft;
                int flags = SdkConstants.constant;
                ObserverHost.ObserverBinding binding = rh.binding;
                int mode = ObserverHost.defaultMode;
                ObserverHost host = binding.outer;
                // The player is reached through the binding's outer host, and the given entry
                // replaces its callback.
                host.player.setCallback((ObserverEntry) payright);
                return;
            }
            default: {
                Typeface typeface = (Typeface) payright;
                Callback.Loader loader = (Callback.Loader) payleft;
                loader.onLoaded(typeface);
                return;
            }
        }
    }
}
