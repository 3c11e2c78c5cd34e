/*
 * Ignores every click, doing nothing with the dialog or the index.
 */
package app.debug;

import android.content.DialogInterface;



public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
