package app.debug;

import android.content.DialogInterface;

import app.settings2.DebugConfig;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import kotlin.reflect.KProperty;

/**
 * Dismisses the dialog and stores the clicked item index as the trial preference, property slot
 * 23.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        KProperty<Object>[] delegatedProperties = DebugActivity.$$delegatedProperties;
        dialogInterface.dismiss();
        DebugConfig debugConfig = DebugConfig.instance;
        DebugConfig.debugIapTrailPref.setValue(debugConfig, DebugConfig.$$delegatedProperties[23], i);
    }
}
