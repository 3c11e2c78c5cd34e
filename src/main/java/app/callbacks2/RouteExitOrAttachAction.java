package app.callbacks2;

import app.components.HostComponent;
import app.popup.ConfirmDialog;
import app.analytics.Analytics;
import app.view.compat.ViewAnimatorHandle;
import app.view.compat.ViewSupport;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import async.CoroutineBuilders;

import com.moloco.sdk.internal.b_2$a;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.util.WeakHashMap;
import androidx.lifecycle.LifecycleOwnerKt;

public final class RouteExitOrAttachAction implements Function0 {
    public final int index;
    public final KeyEvent.Callback view;
    public final HostComponent owner;

    public RouteExitOrAttachAction(KeyEvent.Callback view, HostComponent owner, int index) {
        this.index = index;
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        HostComponent owner = this.owner;
        KeyEvent.Callback view = this.view;
        switch (index) {
            case 0:
                {
                    NavigationLayerFragment.Companion companion = NavigationLayerFragment.Companion;
                    CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope((ConfirmDialog) view), null, null,
                            new SetupClickListenerAction((NavigationLayerFragment) owner, null), 3);
                    Analytics.track("route_exit_quit_click");
                    return Unit.INSTANCE;
                }
            default:
                {
                    WeakHashMap<View, ViewAnimatorHandle> animatorMap = ViewSupport.animatorMap;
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
