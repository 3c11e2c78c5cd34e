package autostart;

import android.content.Context;
import android.content.ContextWrapper;

import app.intents.IntentResult;

/**
 * Interface for device-specific auto-start handling strategies.
 *
 * Each implementation handles a specific ROM/OEM and knows
 * which intents to use for the three permission categories.
 *
 */
public interface AutoStartStrategy {

    /**
     * Get the overlay permission intent/state.
     *
     * @param context The application context
     */
    IntentResult getOverlayPermissionResult(ContextWrapper context);

    /**
     * Get the battery optimization permission intent/state.
     *
     * @param context The application context
     * @return IntentResult with state and optional intent, or null if not applicable
     */
    IntentResult getBatteryOptimizationResult(Context context);

    /**
     * Get the fallback settings intent for this device.
     *
     *
     * @param context The application context
     * @return IntentResult holding the intent, if one resolves
     */
    IntentResult getFallbackResult(Context context);

    /**
     * Check if this strategy should be used on the current device.
     *
     * @param context The application context
     * @return true if this strategy applies to the current device
     */
    boolean isSupported(ContextWrapper context);
}
