/*
 * Closes the dialog and then opens the guide IAP test screen, passing the clicked value i as the
 * from extra.
 */
package app.debug;

import android.content.DialogInterface;
import android.content.Intent;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119GuideIapActivity;


public final class Guide119ClickListener implements DialogInterface.OnClickListener {
    public final DebugActivity activity;

    public Guide119ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        DebugActivity debugActivity = this.activity;
        Intent intent = new Intent(debugActivity, Test119GuideIapActivity.class);
        // For a list item, i is its position. For a dialog button, i is the button's negative
        // constant, and that value is passed unchanged.
        intent.putExtra("from", i);
        debugActivity.startActivity(intent);
    }
}
