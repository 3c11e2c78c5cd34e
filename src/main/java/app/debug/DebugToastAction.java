package app.debug;

import android.app.AlertDialog;

import app.helper.DebugPageHelper;
import app.settings2.DebugConfig;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import kotlin.reflect.KProperty;

/**
 * kind 0 picks the trial toast mode; any other value opens the debug page.
 */
public final class DebugToastAction implements widget.EventListener {
  public final int kind;
  public final DebugActivity activity;

  public DebugToastAction(DebugActivity debugActivity, int i) {
    this.kind = i;
    this.activity = debugActivity;
  }

  @Override
  public final void onEvent() {
    DebugActivity debugActivity = this.activity;
    switch (this.kind) {
      case 0:
        KProperty<Object>[] bindingProperties = DebugActivity.bindingProperties;
        DebugConfig config = DebugConfig.instance;
        KProperty<Object> property = DebugConfig.delegatedProperties[23];
        // The stored value is used directly as the checked index among the three options.
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(debugActivity).setTitle("Toast").setSingleChoiceItems(new String[]{"无", "有试用", "无试用"}, ((Number) DebugConfig.debugIapTrailDelegate.e(config, property)).intValue(), new ConfirmDialogClickListener());
        singleChoiceDialog.show();
        return;
      default:
        KProperty<Object>[] bindingProperties2 = DebugActivity.bindingProperties;
        DebugPageHelper.open(debugActivity);
        return;
    }
  }
}
