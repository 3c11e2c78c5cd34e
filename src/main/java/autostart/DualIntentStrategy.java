/*
 * Uses a catalog intent only when both it and its neighbour resolve: protectMap entries 1 and 2
 * for battery optimization, autoMap entries 1 and 2 for the fallback. In each case entry 1 is
 * launched and attached to itself with index 1; entry 2 is only checked. If either check fails,
 * the base result stays: the system ignore-optimization request with index -1 when it resolves, or
 * a fallback with no intent.
 */
package autostart;

import android.content.Context;
import android.content.Intent;

import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;
import app.permission.DeviceUtils;

public final class DualIntentStrategy extends BaseAutoStartStrategy {

    public DualIntentStrategy(PermissionResponse catalog) {
        super(catalog);
    }

    @Override
    public final IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            Intent appStart = 
                getSecondaryIntent(1);
            boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                && DeviceUtils.isIntentResolvable(context, getSecondaryIntent(2));
            if (isMatched) {
                populateResult(result, appStart, appStart, null, 1);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    @Override
    public final IntentResult getFallbackResult(Context context) {
        IntentResult result = super.getFallbackResult(context);
        try {
            Intent appStart = getAlternateIntent(1);
            boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                && DeviceUtils.isIntentResolvable(context, getAlternateIntent(2));
            if (isMatched) {
                populateResult(result, appStart, appStart, null, 1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
