/*
 * Serves as a click action, a curve function and a listener callback around one stored target.
 * onEvent either offers a trial/no-trial choice for the guide IAP test, wired to
 * Guide119ClickListener, or inserts a single default record, depending on kind. h evaluates the
 * same two-branch power/linear curve as DebugIapAction, but adds an offset to each branch.
 */
package app.debug;

import android.app.AlertDialog;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;

import kotlin.reflect.KProperty;

import u6.c0_2;

public final class DebugIapDialogAction implements widget.EventListener, r0.h_2, k7.n_2.a_2 {
    public final int kind;
    public final Object target;

    @Override
    public void onEvent() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                KProperty<Object>[] bindingProperties = DebugActivity.bindingProperties;
                DebugActivity debugActivity = (DebugActivity) obj;
                // The first option is checked on every opening, whatever was chosen before.
                new AlertDialog.Builder(debugActivity).setTitle("引导IAP测试").setSingleChoiceItems(new String[]{"有试用", "无试用"}, 0, new Guide119ClickListener(debugActivity)).show();
                return;
            default:
                DebugInsertDataActivity debugInsertDataActivity = (DebugInsertDataActivity) obj;
                // Same batch helper as elsewhere, with a batch size of 1.
                DebugInsertDataActivity.insertDefaultBatch(debugInsertDataActivity, 1);
                return;
        }
    }

    @Override
    public double h(double d) {
        r0.o_2 params = (r0.o_2) this.target;
        // For example, with a=2, b=1, c=0, d=0.5, e=1, f=1 and g=0: h(2) = 2^2 + 1 = 5, and h(0.5)
        // = 0 + 0.5·0.5 = 0.25.
        double result = d >= params.e
                ? Math.pow((params.b * d) + params.c, params.a) + params.f
                : params.g + params.d * d;
        return result;
    }

    public DebugIapDialogAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void invoke(Object obj) {
        ((c0_2.c_2) obj).E((M6.a_2) this.target);
    }
}
