/*
 * Opens one of two debug dialogs for a DebugActivity, depending on kind. Kind 0 builds a
 * bottom-anchored value dialog only once and caches it in the activity's selectedRow. On every
 * click it attaches a fresh EventReceiver, refills both value fields from AppSettings and shows
 * the dialog. Any other kind shows a single-choice dialog for the new-rating master switch, with
 * the current DebugConfig value checked and DebugChoiceClickListener handling the choice.
 */
package app.debug;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.DebugValueDialog;
import common.AppSettings;
import app.settings2.DebugConfig;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import kotlin.reflect.KProperty;

public final class DebugRateDialogAction implements widget.EventListener {
    public final int kind;
    public final DebugActivity activity;

    public DebugRateDialogAction(DebugActivity debugActivity, int i) {
        this.kind = i;
        this.activity = debugActivity;
    }

    @Override
    public final void onEvent() {
        DebugActivity debugActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The dialog is built only while the activity holds none. Later clicks reuse the
                // same instance.
                if (debugActivity.selectedRow == null) {
                    DebugValueDialog bViewsCpmat = new DebugValueDialog(debugActivity);
                    bViewsCpmat.setContentView(2131493140);
                    // The views must be looked up after setContentView, because before the layout
                    // is set these lookups find nothing.
                    bViewsCpmat.firstValueText = (TextView) bViewsCpmat.findViewById(2131297400);
                    bViewsCpmat.secondValueText = (TextView) bViewsCpmat.findViewById(2131297377);
                    bViewsCpmat.closeView = bViewsCpmat.findViewById(2131296554);
                    bViewsCpmat.confirmText = (TextView) bViewsCpmat.findViewById(2131297806);
                    TextView textView = bViewsCpmat.confirmText;
                    // The dialog serves as the click listener for both the confirm text and the
                    // close view. Each binding is skipped when the layout lacks that view.
                    if (textView != null) {
                        textView.setOnClickListener(bViewsCpmat);
                    }

                    View view = bViewsCpmat.closeView;
                    if (view != null) {
                        view.setOnClickListener(bViewsCpmat);
                    }

                    // The window's attributes are copied out, changed and written back, because
                    // the width change takes effect only through setAttributes.
                    WindowManager.LayoutParams layoutParams = null;
                    Window window = bViewsCpmat.getWindow();
                    if (window != null) {
                        layoutParams = window.getAttributes();
                    }
                    if (layoutParams != null) {
                        // A width of -1 (MATCH_PARENT) makes the dialog span the full screen
                        // width.
                        layoutParams.width = -1;
                    }

                    Window window2 = bViewsCpmat.getWindow();
                    if (window2 != null) {
                        // Gravity 80 (Gravity.BOTTOM) anchors the dialog to the bottom of the
                        // screen.
                        window2.setGravity(80);
                    }

                    Window window3 = bViewsCpmat.getWindow();
                    if (window3 != null) {
                        // When there is no window, layoutParams stays null, and this call is
                        // skipped because window3 is null as well.
                        window3.setAttributes(layoutParams);
                    }

                    // Caching the dialog in the activity is what lets later clicks skip this whole
                    // setup block.
                    debugActivity.selectedRow = bViewsCpmat;
                }

                DebugValueDialog cpmat = debugActivity.selectedRow;
                if (cpmat != null) {
                    // A new receiver is attached on every click, including clicks that reuse the
                    // cached dialog.
                    cpmat.listener = new EventReceiver(debugActivity);
                }

                if (cpmat != null) {
                    // The fields are refilled every time, so the dialog shows the current
                    // AppSettings values rather than the ones from its first opening.
                    TextView textView = cpmat.firstValueText;
                    if (textView != null) {
                        AppSettings appSettings = AppSettings.instance;
                        textView.setText(String.valueOf(appSettings.firstDebugValue));
                    }
                    TextView textView2 = cpmat.secondValueText;
                    if (textView2 != null) {
                        textView2.setText(String.valueOf(AppSettings.instance.secondDebugValue));
                    }
                }

                DebugValueDialog cpmat2 = debugActivity.selectedRow;
                if (cpmat2 != null) {
                    cpmat2.show();
                }

                return;
            default:
                KProperty<Object>[] properties = DebugActivity.bindingProperties;
                DebugConfig config = DebugConfig.instance;
                // Index 8 in delegatedProperties is the property descriptor passed to the switch
                // delegate's getter.
                KProperty<Object> property = DebugConfig.delegatedProperties[8];
                // The stored integer is used directly as the checked item index, so the stored
                // values 0, 1 and 2 line up with the three labels.
                new AlertDialog.Builder(debugActivity).setTitle("新评分总开关(rate_use_new_logic)").setSingleChoiceItems(new String[]{"跟随云控", "强制开", "强制关"}, ((Number) DebugConfig.debugNewRateSwitchDelegate.e(config, property)).intValue(), new DebugChoiceClickListener(debugActivity, 0)).show();
                return;
        }
    }
}
