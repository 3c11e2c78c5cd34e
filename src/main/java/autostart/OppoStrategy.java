/*
 * Chooses battery and fallback intents by romVersion, which isSupported reads. Version 3 uses
 * single catalog entries, each launched and attached to itself. Every other version, including 0
 * before isSupported has run, launches a fixed intent and attaches the first catalog entry that
 * resolves alongside it, recording that entry's index. Throwables are printed, and the result
 * built so far is returned; the overlay result is inherited unchanged.
 */
package autostart;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;
import app.permission.DeviceUtils;

import java.util.regex.Pattern;

public final class OppoStrategy extends BaseAutoStartStrategy {

    /**
     * Set only by isSupported and 0 until then. Since 0 takes the non-3 branch in both result
     * methods, isSupported must run first for version 3 handling to apply.
     */
    public int romVersion;

    /**
     * Matches text that starts with V followed by digits and captures those digits; for example,
     * V3.0.1 gives group 3.
     */
    public static final Pattern romVersionPattern =
                Pattern.compile("V([0-9]+).*");


    @Override
    public final IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            if (romVersion == 3) {
                // On this model, compared ignoring case, the method returns null, and the base
                // result built above is dropped.
                if (Build.MODEL.equalsIgnoreCase("OPPO R9tm"))
                    return null;

                Intent appStart = getSecondaryIntent(1);
                int index = 1;

                if (appStart != null) {
                    // The intent's data is replaced with this app's package URI before the check
                    // and the launch.
                    appStart.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else {
                    index = 0;
                }

                if (DeviceUtils.isIntentResolvable(context, appStart)) {
                    populateResult(result, appStart, appStart, null, index);
                    return result;
                }
            } else {

                Intent appStart = getSecondaryIntent(1);

                Intent appStart2 = getSecondaryIntent(5);
                // Each pair launches protectMap entry 1 and attaches a second entry, tried in the
                // order 5, 4, 3. The recorded index is the attached entry's, so index 4 means
                // entry 1 was launched with entry 4 attached.
                boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                    && DeviceUtils.isIntentResolvable(context, appStart2);

                if (isMatched) {
                    populateResult(result, appStart, appStart2, null, 5);
                } else {

                    appStart2 = getSecondaryIntent(4);
                    isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                        && DeviceUtils.isIntentResolvable(context, appStart2);

                    if (isMatched) {
                        populateResult(result, appStart, appStart2, null, 4);
                    } else {
                        Intent appStart3 = getSecondaryIntent(3);

                        isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                            && DeviceUtils.isIntentResolvable(context, appStart3);

                        if (isMatched) {
                            populateResult(result, appStart, appStart3, null, 3);
                        }
                    }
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
            if (romVersion == 3) {
                // Version 3 launches autoMap entry 1, otherwise entry 2, each attached to itself,
                // with no settings pairing.
                Intent appStart = getAlternateIntent(1);
                boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart);
                if (isMatched) {
                    populateResult(result, appStart, appStart, null, 1);
                    return result;
                }

                Intent appStart2 = getAlternateIntent(2);
                isMatched = DeviceUtils.isIntentResolvable(context, appStart2);
                if (isMatched) {
                    populateResult(result, appStart2, appStart2, null, 2);
                }
            } else {

                // The launched intent is always the generic system settings screen, and the
                // catalog only supplies the attachment, tried in the order autoMap 5, 6, 7, 2, 1.
                // For example, with 5 and 6 unresolved and 7 resolving, the result holds the
                // settings intent, index 7 and entry 7 attached.
                Intent appStart = new Intent("android.settings.SETTINGS");
                Intent appStart2 = getAlternateIntent(5);
                boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                    && DeviceUtils.isIntentResolvable(context, appStart2);

                if (isMatched) {
                    populateResult(result, appStart, appStart2, null, 5);
                } else {
                    Intent appStart3 = getAlternateIntent(6);

                    isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                        && DeviceUtils.isIntentResolvable(context, appStart3);

                    if (isMatched) {
                        populateResult(result, appStart, appStart3, null, 6);
                    } else {
                        Intent appStart4 = getAlternateIntent(7);

                        isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                            && DeviceUtils.isIntentResolvable(context, appStart4);

                        if (isMatched) {
                            populateResult(result, appStart, appStart4, null, 7);
                        } else {

                            Intent appStart5 = getAlternateIntent(2);
                            isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                                && DeviceUtils.isIntentResolvable(context, appStart5);

                            if (isMatched) {
                                populateResult(result, appStart, appStart5, null, 2);
                            } else {
                                Intent appStart6 = getAlternateIntent(1);
                                isMatched = DeviceUtils.isIntentResolvable(context, appStart)
                                    && DeviceUtils.isIntentResolvable(context, appStart6);

                                if (isMatched) {
                                    populateResult(result, appStart, appStart6, null, 1);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the ROM version from the ro.build.version.opporom property.
     *
     * @return always true
     */
    @Override
    public final boolean isSupported(ContextWrapper context) {
        // Overwrites romVersion on each call, so calling this again re-reads the property.
        romVersion = DeviceUtils.getSystemPropertyInt("ro.build.version.opporom", romVersionPattern);
        Log.d("ZuoMu", "oppo_rom:" + romVersion);
        return true;
    }

    public OppoStrategy(PermissionResponse catalog) {
        super(catalog);
    }
}
