/*
 * Runs one of two debug-screen actions, picked by kind, when its event fires. Kind 0 shows a
 * NotificationRetainDialog whose callback is bound to the same DebugActivity. Every other kind
 * opens a single-choice dialog for the rate_resultBack2 setting, with the entry matching the
 * current DebugConfig value already checked.
 */
package app.debug;

import android.app.AlertDialog;

import app.dialog.NotificationRetainDialog;
import app.settings2.DebugConfig;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import kotlin.reflect.KProperty;

public final class DebugDialogAction implements widget.EventListener {
  public final int kind;
  public final DebugActivity activity;

  /**
   * The activity hosts both dialogs and is passed on to their listeners; kind is read on every
   * event.
   */
  public DebugDialogAction(DebugActivity debugActivity, int i) {
    this.kind = i;
    this.activity = debugActivity;
  }

  @Override
  public final void onEvent() {
    DebugActivity debugActivity = this.activity;
    switch (this.kind) {
      case 0:
        KProperty<Object>[] bindingProperties = DebugActivity.bindingProperties;
        new NotificationRetainDialog(debugActivity, new NotificationRetainCallback(debugActivity)).show();
        return;
      default:
        KProperty<Object>[] bindingProperties2 = DebugActivity.bindingProperties;
        // The option values match the four labels by position, and the listener receives them
        // together with the activity.
        int[] options = {0, 6, 7, 8};
        int index = Qd.n_2.s(DebugConfig.instance.getRateResultBack(), options);
        // A negative lookup result falls back to the first item, so the dialog always opens with
        // one entry checked.
        int selected = index >= 0 ? index : 0;
        new AlertDialog.Builder(debugActivity).setTitle("个性化实验 rate_resultBack2").setSingleChoiceItems(new String[]{"跟随云控", "第6次", "第7次", "第8次"}, selected, new RateResultBackClickListener(options, debugActivity)).show();
        return;
    }
  }
}
