/*
 * Puts two unrelated zero-argument actions behind one Function0, and the index given at
 * construction picks which one runs. Index 0 treats owner as a NavigationLayerFragment. It
 * launches a SetupClickListenerAction coroutine in that fragment's lifecycle scope and then logs a
 * quit-click event. Any other index treats view as a FrameLayout and owner as a b_2. If the layout
 * is attached to a window, it is passed to b_2.d right away; otherwise an attach-state listener is
 * registered.
 */
package app.callbacks2;

import app.analytics.Analytics;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.moloco.sdk.internal.b_2$a;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;

/**
 * The fields are typed loosely so that both branches can share this class. Each branch casts them
 * to the type it needs.
 */
public final class RouteExitOrAttachAction implements Function0 {
    public final int index;
    public final KeyEvent.Callback view;
    public final Object owner;

    public RouteExitOrAttachAction(KeyEvent.Callback view, Object owner, int index) {
        this.index = index;
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Object owner = this.owner;
        KeyEvent.Callback view = this.view;
        switch (index) {
            case 0:
                {
                    NavigationLayerFragment.Companion companion = NavigationLayerFragment.Companion;
                    // The coroutine is tied to the fragment's lifecycle scope, so it is cancelled
                    // when that lifecycle is destroyed. launch returns at once, so the event below
                    // is tracked without waiting for the coroutine.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((NavigationLayerFragment) owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new SetupClickListenerAction((NavigationLayerFragment) owner, null));
                    Analytics.track("route_exit_quit_click");
                    return Unit.INSTANCE;
                }
            default:
                {
                    // These casts throw ClassCastException if the constructor arguments do not
                    // match this branch.
                    FrameLayout frameLayout = (FrameLayout) view;
                    boolean attachedToWindow = frameLayout.isAttachedToWindow();
                    com.moloco.sdk.internal.b_2 adHost = (com.moloco.sdk.internal.b_2) owner;
                    if (attachedToWindow) {
                        com.moloco.sdk.internal.b_2.d(adHost, frameLayout);
                    } else {
                        // Defers the work until the layout is attached.
                        frameLayout.addOnAttachStateChangeListener(new b_2$a(frameLayout, adHost, frameLayout));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
