/*
 * Function0 over eight kinds. Kind 0 ends the map guide: it logs the click, dismisses the
 * MapGuideDialog and runs its onFinish callback if one is set. Kinds 1 and 2 build helpers bound
 * to an activity, and kinds 3 to 6 forward to static helpers on the cast target. Any other kind
 * returns the image loader's lazily created cache.
 */
package app.actions;

import com.inmobi.media.Nc_2;
import com.inmobi.media.Xn;
import com.inmobi.media.gi;
import com.inmobi.media.we_2;

import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity;
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity;

import app.analytics.Analytics;

import kotlin.jvm.functions.Function0;

import app.locations.LocationsBinding;

import app.navigation.callbacks.LocationActionListener;
import app.navigation.callbacks.LocationClickListener;

import app.ratehelper.SettingRatePrompt;

import app.imagecache.ImageCache;

import app.imaging.ImageLoaderCore;

import kotlin.Unit;

public final class SwitchInvoker implements Function0 {
    public final Object target;
    public final int kind;

    public SwitchInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Analytics.track("nav", "guide_bubble_route_click_first");
                final MapGuideDialog dialog = (MapGuideDialog) target;
                // The dialog is dismissed before onFinish runs, so the callback sees it already
                // closed.
                dialog.dismiss();
                LambdaInvoker action = dialog.onFinish;
                Unit result;
                if (action != null) {
                    action.invoke();
                    result = Unit.INSTANCE;
                } else {
                    // With no callback the action returns null instead of Unit.
                    result = null;
                }
                return result;
            }
            case 1: {
                final CommonLocationsActivity activity = (CommonLocationsActivity) target;
                // Both listeners are built with kind 0 for the same activity, one for clicks and
                // one for actions on a location.
                return new LocationsBinding(new LocationClickListener(activity, 0), new LocationActionListener(activity, 0));
            }
            case 2: {
                final HistoryDetailsActivity activity = (HistoryDetailsActivity) target;
                return new SettingRatePrompt(activity);
            }
            case 3: {
                final Nc_2 nc = (Nc_2) target;
                return Nc_2.c(nc);
            }
            case 4: {
                final Xn xn = (Xn) target;
                return Xn.a(xn);
            }
            case 5: {
                final gi giTarget = (gi) target;
                return gi.b(giTarget);
            }
            case 6: {
                final we_2 weTarget = (we_2) target;
                return we_2.b(weTarget);
            }
            default: {
                final ImageLoaderCore loader = (ImageLoaderCore) target;

                // lazyCache creates the ImageCache on first access and returns the same instance
                // after that.
                return (ImageCache) loader.lazyCache.getValue();
            }
        }
    }
}
