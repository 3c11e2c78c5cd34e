/*
 * Extends each default with its own search. Overlay keeps the system screen when it resolves and
 * otherwise tries three fixed system-manager activities. Battery optimization uses protectMap
 * entry 1 only while emuiVersion is below 8. The fallback walks a fixed priority list of autoMap
 * entries, some gated by emuiVersion or by the hwmt7 device name. Each catalog search prints and
 * swallows throwables and returns the result built so far.
 */
package autostart;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;
import app.permission.DeviceUtils;

public final class HuaweiStrategy extends BaseAutoStartStrategy {

    /**
     * Read only in this class and 0 unless assigned from outside. At 0, the battery check (below
     * 8) passes, while the fallback's version-gated entries 5 and 2 are skipped.
     */
    public int emuiVersion;

    public HuaweiStrategy(PermissionResponse catalog) {
        super(catalog);
    }

    @Override
    public final IntentResult getOverlayPermissionResult(ContextWrapper context) {
        // The system overlay screen wins when it resolves. Only otherwise are the three activities
        // below tried in order; the first that resolves is used, with NEW_TASK added and the index
        // left unchanged.
        IntentResult intentResult = super.getOverlayPermissionResult(context);
        if (intentResult.intent != null) {
            return intentResult;
        }
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");

        if (DeviceUtils.isIntentResolvable(context, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentResult.intent = (intent);
        } else {
            intent = new Intent();
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.notificationmanager.ui.NotificationManagmentActivity");

            if (DeviceUtils.isIntentResolvable(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentResult.intent = (intent);
            }
            else {
                intent = new Intent();
                intent.setClassName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.mainscreen.MainScreenActivity");
                if (DeviceUtils.isIntentResolvable(context, intent)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentResult.intent = (intent);
                }
            }
        }
        return intentResult;
    }

    @Override
    public final IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            Intent appStart = getSecondaryIntent(1);
            // Only versions below 8 use protectMap entry 1. From 8 on, the base system request or
            // the empty result stands.
            boolean isMatched = emuiVersion < 8 && DeviceUtils.isIntentResolvable(context, appStart);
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

            // Priority order is autoMap 7, 6, 1, then 5, 2, 3, 4. The first entry that passes its
            // checks is used and its index recorded.
            Intent appStart = getAlternateIntent(7);
            boolean isMatched = DeviceUtils.isIntentResolvable(context, appStart);

            if (isMatched) {
                populateResult(result, appStart, appStart, null, 7);
                return result;
            }

            appStart = getAlternateIntent(6);
            isMatched = DeviceUtils.isIntentResolvable(context, appStart);

            if (isMatched) {
                populateResult(result, appStart, appStart, null, 6);
                return result;
            }

            appStart = getAlternateIntent(1);
            isMatched = DeviceUtils.isIntentResolvable(context, appStart);

            if (isMatched) {
                populateResult(result, appStart, appStart, null, 1);
                return result;
            }

            appStart = getAlternateIntent(5);
            // Entry 5 needs emuiVersion exactly 8. For example, version 9 skips it and reaches
            // entry 2, which needs at least 4.
            isMatched = emuiVersion == 8 && DeviceUtils.isIntentResolvable(context, appStart);
            if (isMatched) {
                populateResult(result, appStart, appStart, null, 5);
                return result;
            }

            appStart = getAlternateIntent(2);
            isMatched = emuiVersion >= 4 && DeviceUtils.isIntentResolvable(context, appStart);

            // On hwmt7, entry 2 is passed over even when it resolves, falling through to 3 and
            // then 4. Entry 2 is stored directly rather than through populateResult, so it is
            // attached to itself only when emuiVersion is 8 or above.
            if (isMatched && !"hwmt7".equals(Build.DEVICE)) {
                result.index = (2);
                result.intent = (appStart);
                if (emuiVersion >= 8) {
                    result.attachIntent(appStart, null);
                }
                appStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            } else {

                appStart = getAlternateIntent(3);
                isMatched = DeviceUtils.isIntentResolvable(context, appStart);
                if (isMatched) {
                    populateResult(result, appStart, appStart, null, 3);
                } else {

                    appStart = getAlternateIntent(4);
                    isMatched = DeviceUtils.isIntentResolvable(context, appStart);

                    if (isMatched) {
                        // Entry 4 is attached to itself only on hwmt7, the device that entry 2
                        // excludes. On other devices, it is launched with nothing attached.
                        if ("hwmt7".equals(Build.DEVICE)) {
                            result.attachIntent(appStart, null);
                        }

                        result.index = (4);
                        result.intent = (appStart);
                        appStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return result;
    }
}
