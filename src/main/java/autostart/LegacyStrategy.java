/*
 * Battery optimization prefers protectMap entry 2 and falls back to entry 1, recording whichever
 * index resolves. The fallback result uses autoMap entry 1 alone. Any miss keeps the base results,
 * and thrown errors are printed rather than propagated.
 */
package autostart;

import android.content.Context;
import android.content.Intent;

import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;
import app.permission.DeviceUtils;

public final class LegacyStrategy extends BaseAutoStartStrategy {

    public LegacyStrategy(PermissionResponse catalog) {
        super(catalog);
    }

    @Override
    public final IntentResult getBatteryOptimizationResult(Context context) {
        // The system request is built first; a resolving catalog entry then replaces both its
        // intent and its -1 index.
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {

            // Entry 2 is checked first, so when both entries resolve, entry 1 is never used.
            Intent appStart = getSecondaryIntent(2);
            boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart);
            if (isMatched) {
                populateResult(result, appStart, appStart, null, 2);
            } else {
                appStart = getSecondaryIntent(1);
                isMatched = DeviceUtils.isIntentResolvable(context, appStart);
                if (isMatched) {
                    populateResult(result, appStart, appStart, null, 1);
                }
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
            boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart);
            if (isMatched) {
                populateResult(result, appStart, appStart, null, 1);
                return result;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
