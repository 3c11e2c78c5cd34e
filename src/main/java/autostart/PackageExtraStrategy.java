/*
 * Overrides all three results with catalog intents and adds this app's package name as a
 * packageName extra on two of them. Overlay uses overlayMap entry 1, battery tries protectMap
 * entry 1 and then entry 2, and the fallback uses autoMap entry 1. Each method keeps the base
 * result when its entry does not resolve, and prints any throwable.
 */
package autostart;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;
import app.permission.DeviceUtils;

public final class PackageExtraStrategy extends BaseAutoStartStrategy {

    public PackageExtraStrategy(PermissionResponse catalog) {
        super(catalog);
    }

    @Override
    public final IntentResult getOverlayPermissionResult(ContextWrapper context) {
        IntentResult result = super.getOverlayPermissionResult(context);
        try {
            Intent appStart = getPrimaryIntent(1);
            boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart);

            // The overlay path sets the intent and index 1 directly instead of going through
            // populateResult. Nothing is attached, and NEW_TASK is added here by hand.
            if (isMatched) {
                appStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appStart.addFlags(0);
                appStart.putExtra("packageName", context.getPackageName());
                result.intent = (appStart);
                result.index = (1);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    @Override
    public final IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            {
                Intent appStart = getSecondaryIntent(1);
                boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart);
                // Entry 1 is used without the package extra; only entry 2 carries it.
                if (isMatched) {
                    populateResult(result, appStart, appStart, null, 1);
                    return result;
                }
            }

            {
                Intent appStart2 = getSecondaryIntent(2);
                boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart2);
                if (isMatched) {
                    // Extras are added before populateResult, so the launched intent and the
                    // attached one, being the same object, both carry packageName.
                    appStart2.addFlags(0);
                    appStart2.putExtra("packageName", context.getPackageName());
                    populateResult(result, appStart2, appStart2, null, 2);
                    return result;
                }
            }

            return result;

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
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
