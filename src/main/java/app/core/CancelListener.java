package app.core;

import android.content.DialogInterface;

/** The back key on the rating dialog: nothing more, the dismiss that follows tells the listener. */
final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
