/*
 * Runs one of two actions on a DebugActivity, depending on kind. Kind 0 advances the activity's
 * presenter with doNext. Any other kind opens a DataControllerDialog over the activity's
 * controller. Both objects are obtained through the activity's lazy delegates when the event
 * fires.
 */
package app.debug;

import app.data.DataController;
import app.dialog.DataControllerDialog;
import app.helper.DebugPresenter;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import kotlin.reflect.KProperty;

public final class DebugLazyAction implements widget.EventListener {
  public final int kind;
  public final DebugActivity activity;

  @Override
  public final void onEvent() {
    DebugActivity debugActivity = this.activity;
    switch (this.kind) {
      case 0:
        ((DebugPresenter) debugActivity.lazyPresenter.getValue()).doNext();
        return;
      default:
        KProperty<Object>[] bindingProperties = DebugActivity.bindingProperties;
        // The dialog gets the controller instance held by the activity, so changes made in it act
        // on that shared controller.
        new DataControllerDialog(debugActivity, (DataController) debugActivity.lazyController.getValue()).show();
        return;
    }
  }

  /**
   * Only kind 0 selects the presenter step. Every other value opens the data dialog.
   */
  public DebugLazyAction(DebugActivity debugActivity, int i) {
    this.kind = i;
    this.activity = debugActivity;
  }
}
