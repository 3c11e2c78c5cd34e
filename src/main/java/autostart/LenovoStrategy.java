/*
 * Applies only when the resolved home launcher's package is one of two fixed names; that package
 * is cached in DeviceUtils.cachedProperty. Battery optimization uses protectMap entry 1 in place
 * of the system request when it resolves. The fallback tries autoMap entry 1, then entry 2,
 * recording the index of the first that resolves.
 */
package autostart;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;
import app.permission.DeviceUtils;

public final class LenovoStrategy extends BaseAutoStartStrategy {

    @Override
    public final IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            Intent appStart = getSecondaryIntent(1);
            boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart);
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
            if (DeviceUtils.isIntentResolvable(context, appStart)) {
                populateResult(result, appStart, appStart, null, 1);
                return result;
            }
            appStart = getAlternateIntent(2);
            if (DeviceUtils.isIntentResolvable(context, appStart)) {
                populateResult(result, appStart, appStart, null, 2);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /**
     * Supported when the current home launcher is one of Lenovo's packages.
     */
    @Override
    public final boolean isSupported(ContextWrapper context) {
        try {
            // The PackageManager query runs only when the static cache is null or empty. Once a
            // non-empty value is stored, every later call in the process reuses it.
            if (DeviceUtils.cachedProperty == null || DeviceUtils.cachedProperty.equals("")) {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                // If resolveActivity returns null, the NullPointerException on the next line is
                // caught and printed. The cache is then normalised to empty, and the method
                // returns false.
                ResolveInfo res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                String currentHomePackage = res.activityInfo.packageName;
                // Concatenating with an empty string turns a null packageName into the text
                // "null". That value is non-empty, so it is cached and never re-queried.
                DeviceUtils.cachedProperty = "" + currentHomePackage;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DeviceUtils.cachedProperty == null)
            DeviceUtils.cachedProperty = "";
        String str = DeviceUtils.cachedProperty;
        // Both comparisons are exact and case-sensitive.
        return (TextUtils.equals(str, "com.lenovo.launcher")
                || TextUtils.equals(str, "com.lenovo.security"));
    }

    public LenovoStrategy(PermissionResponse catalog) {
        super(catalog);
    }
}
