/*
 * Handles a dialog choice in one of two ways picked by kind. Kind 0 writes the chosen index into
 * the debug rate-switch preference and shows the result on the debug screen. Any other kind hands
 * the click to Nh.a with a JsResult target.
 */
package app.debug;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Nh;

import app.settings2.DebugConfig;

import gps.speedometer.gpsspeedometer.odometer.R;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import kotlin.reflect.KProperty;

import prefs.PrefDelegate;

import common.MessageDisplay;

public final class DebugChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 means the rate-switch row, and every other value means the
     * JsResult path.
     */
    public final int kind;
    /**
     * Its type depends on kind: a DebugActivity for kind 0, otherwise a JsResult. A mismatch fails
     * with ClassCastException.
     */
    public final Object target;

    public DebugChoiceClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                KProperty<Object>[] delegatedProperties = DebugActivity.$$delegatedProperties;
                DebugConfig debugConfig = DebugConfig.instance;
                PrefDelegate rateSwitchPref = DebugConfig.debugNewRateSwitchPref;
                KProperty<Object>[] configProperties = DebugConfig.$$delegatedProperties;
                // Persists the clicked index through the ninth delegated property of DebugConfig.
                // The next steps read the value back from the preference rather than reusing i.
                rateSwitchPref.setValue(debugConfig, configProperties[8], i);
                DebugActivity debugActivity = (DebugActivity) obj;
                debugActivity.getClass();
                int debugNewRateSwitchPref = ((Number) rateSwitchPref.getValue(debugConfig, configProperties[8])).intValue();
                // Stored values 1 and 2 each show their own fixed label, and any other value,
                // including 0, shows the default label. For example, clicking index 2 writes 2 and
                // the row shows the second label.
                debugActivity.setRowSubtitle(R.id.setting_rate, debugNewRateSwitchPref != 1 ? debugNewRateSwitchPref != 2 ? "跟随云控" : "强制关" : "强制开");
                dialogInterface.dismiss();
                // Index 0 shows a note that the cached first-launch cloud setting is kept. Other
                // indexes report that the change took effect.
                MessageDisplay.show(debugActivity, i == 0 ? "已切回跟随云控（沿用首启缓存，如需重读云控请清除数据）" : "已实时生效");
                break;
            default:
                Nh.a((JsResult) obj, dialogInterface, i);
                break;
        }
    }
}
