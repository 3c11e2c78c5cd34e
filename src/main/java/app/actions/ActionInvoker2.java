/*
 * Bundles nine zero-argument actions into one Function0, choosing the behaviour by kind and
 * casting the shared target to the type that kind expects. Kind 0 drives the guide bubble: it logs
 * a click for the current step, then either moves to the next step and replays the setup and entry
 * animation, or finishes the guide on the last step. Kinds 1 to 8 build or fetch one value from
 * the target. Any other kind returns the target Context's cache directory.
 */
package app.actions;

import android.content.Context;

import app.callbacks.MainNaviFragment;

import location.request.LocationRequestManager;

import app.analytics.Analytics;

import kotlin.Unit;

import app.debug.DebugActivityHelper;

import kotlin.jvm.functions.Function0;

import com.inmobi.media.Gd_2;
import com.inmobi.media.Ql;
import com.inmobi.media.l1_2;
import com.inmobi.media.lj;
import com.moloco.sdk.internal.publisher.K_2;
import com.moloco.sdk.internal.publisher.b0_2;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import java.io.File;

public final class ActionInvoker2
        implements Function0 {
    public final Object target;
    public final int kind;

    public ActionInvoker2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object value = target;
        switch (kind) {
            case 0: {
                final GuideBubbleDialog dialog = (GuideBubbleDialog) value;
                // Only steps 0 and 1 log an analytics event. Later steps advance without logging.
                switch (dialog.stepIndex) {
                    case 0: {
                        Analytics.track("nav", "guide_bubble_search_click");
                        break;
                    }
                    case 1: {
                        Analytics.track("nav", "guide_bubble_common_locations_click");
                    }
                }

                // ScaleInListener and ShowViewListener set dismissed to true when their animation
                // starts, and the two flag listeners clear it when it ends, so a click during an
                // animation does nothing.
                if (!dialog.dismissed) {
                    int step = dialog.stepIndex;
                    // With minViews 3, a click at step 0 or 1 moves to step 1 or 2, and a click at
                    // step 2 finishes the guide.
                    if (step < dialog.minViews - 1) {
                        dialog.stepIndex = step + 1;
                        dialog.setup();
                        dialog.animateIn();
                    } else {
                        dialog.finishGuide();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final MainNaviFragment fragment = (MainNaviFragment) value;
                return LocationRequestManager.ManagerFactory.INSTANCE.fromFragment(fragment);
            }
            case 2: {
                final DebugActivity activity = (DebugActivity) value;
                return new DebugActivityHelper(activity);
            }
            case 3: {
                final Gd_2 gd = (Gd_2) value;
                return Gd_2.a(gd);
            }
            case 4: {
                final Ql ql = (Ql) value;
                return Ql.g(ql);
            }
            case 5: {
                final l1_2 l1 = (l1_2) value;

                return l1_2.d(l1);
            }
            case 6: {
                final lj ljTarget = (lj) value;
                return lj.j(ljTarget);
            }
            case 7: {
                final K_2 publisher = (K_2) value;
                return publisher.q.c;
            }
            case 8: {
                final b0_2 publisher = (b0_2) value;
                publisher.a();
                return Unit.INSTANCE;
            }
            default: {
                // getCacheDir returning null becomes an IllegalStateException, and mkdirs makes
                // sure the directory exists before it is returned.
                File cacheDirectory = ((Context) value).getCacheDir();
                if (cacheDirectory == null) {
                    throw new IllegalStateException("cacheDir == null");
                }
                cacheDirectory.mkdirs();
                return cacheDirectory;
            }
        }
    }
}
