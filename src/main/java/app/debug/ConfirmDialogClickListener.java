/*
 * Closes the dialog on any click, then stores the clicked value i as the debug IAP trail setting.
 */
package app.debug;

import android.content.DialogInterface;

import app.settings2.DebugConfig;



public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        DebugConfig.INSTANCE.setDebugIapTrail(i);
    }
}
