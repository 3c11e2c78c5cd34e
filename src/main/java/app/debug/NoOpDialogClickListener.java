package app.debug;

import android.content.DialogInterface;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import kotlin.reflect.KProperty;

/**
 * Click listener for list items that only ensures DebugActivity is initialised and does nothing
 * else.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        KProperty<Object>[] delegatedProperties = DebugActivity.$$delegatedProperties;
    }
}
