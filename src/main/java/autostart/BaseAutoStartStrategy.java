/*
 * Supplies the default results that every device strategy starts from, plus the shared helpers the
 * subclasses build on. Each subclass override first calls the matching default here and then reads
 * catalog intents by index. When one of those intents passes DeviceUtils.isIntentResolvable, the
 * override hands it to populateResult, which overwrites the default intent and records the catalog
 * index. The default overlay and battery results point at the system settings screens for this
 * package when those screens resolve; the default fallback carries no intent. The catalog, set
 * once in the constructor, is this class's only state.
 */
package autostart;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;
import app.permission.DeviceUtils;
import app.permission.PermissionManager;

public class BaseAutoStartStrategy implements AutoStartStrategy {

    /**
     * Source of every catalog intent. getPrimaryIntent reads overlayMap, getSecondaryIntent reads
     * protectMap and getAlternateIntent reads autoMap. In the strategies, these three feed the
     * overlay, battery and fallback results respectively.
     */
    public final PermissionResponse catalog;

    public BaseAutoStartStrategy(PermissionResponse catalog) {
        this.catalog = catalog;
    }

    /**
     * Helper to safely get intents from catalog.
     */
    public final Intent getPrimaryIntent(int index) {
        // Any exception from the lookup or the cast, such as a null catalog or map or a value that
        // is not an Intent, is printed and turned into null. Callers therefore see a missing
        // intent instead of a thrown error.
        try {
            return (Intent) catalog.overlayMap.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Intent getAlternateIntent(int index) {
        try {
            return (Intent) catalog.autoMap.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final Intent getSecondaryIntent(int index) {
        try {
            return (Intent) catalog.protectMap.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Default implementation for overlay permission.
     * Uses the system overlay settings screen for this package.
     */
    @Override
    public IntentResult getOverlayPermissionResult(ContextWrapper context) {
        IntentResult result = new IntentResult(0);
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (DeviceUtils.isIntentResolvable(context, intent)) {
            result.intent = (intent);
        }
        return result;
    }

    /**
     * Default implementation for battery optimization.
     * Uses standard ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.
     */
    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = new IntentResult(1);
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // If the system request screen fails the check, the result keeps no intent and its
        // constructor index. Otherwise its index becomes -1, a value no catalog lookup in the
        // strategies uses.
        if (!DeviceUtils.isIntentResolvable(context, intent)) {
            return result;
        }
        result.intent = (intent);
        result.index = (-1);
        return result;
    }

    /**
     * Default implementation for fallback settings.
     * Returns a result without an intent.
     */
    @Override
    public IntentResult getFallbackResult(Context context) {
        return new IntentResult(2);
    }

    /**
     * Stores the intent and its catalog index in the result and attaches the extra intent, if any.
     */
    public static void populateResult(IntentResult result, Intent intent, Intent fallback, String deviceProfile, int fallbackAction) {
        // A null intent leaves the result exactly as the caller's default built it. This is how
        // subclasses keep the system default when their catalog entry is missing.
        if (intent == null) {
            return;
        }
        PermissionManager.getInstance().getClass();
        // NEW_TASK lets the intent be started from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        result.intent = intent;
        // The stored index is whatever the caller passes. For example, 7 when autoMap entry 7 was
        // launched, or the attached entry's index where the launched and attached intents differ.
        result.index = fallbackAction;

        // Most callers pass the same intent as both intent and fallback, so it is attached to
        // itself. deviceProfile is non-null only on the Samsung entry-4 path.
        if (fallback != null) {
            result.attachIntent(fallback, deviceProfile);
        }
    }

    /**
     * Default: always supported.
     */
    @Override
    public boolean isSupported(ContextWrapper context) {
        return true;
    }
}
