/*
 * Two-argument Kotlin function bound to a host view group. Kind 0 passes a string and a map to
 * X5.a with the host cast to X5, and any other kind forwards a selected move mode to the host as a
 * settings speed limit view.
 */
package app.dispatch;

import android.view.ViewGroup;

import com.inmobi.media.X5;

import kotlin.jvm.functions.Function2;

import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum;
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedLimitView;

import java.util.Map;

public final class ViewFunction implements Function2 {
    public final int kind;
    public final ViewGroup host;

    /**
     * The host must be an X5 for kind 0 and a SettingsSpeedLimitView for every other kind, or
     * invoke throws ClassCastException.
     */
    public ViewFunction(ViewGroup host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object a, Object b) {

        switch (this.kind) {
            case 0: {
                String entity = (String) a;
                Map components = (Map) b;
                return X5.a((X5) this.host, entity, components);
            }
            default: {
                MoveModeEnum mode = (MoveModeEnum) a;
                return SettingsSpeedLimitView.onMoveModeSelected((SettingsSpeedLimitView) this.host, mode);
            }
        }

    }
}
