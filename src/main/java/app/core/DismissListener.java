package app.core;

import android.content.DialogInterface;

import app.core.listener.RateDialogListener;

/** However the rating dialog closes, the listener hears onDismissed. */
final class DismissListener implements DialogInterface.OnDismissListener {
    private final RateDialogListener listener;

    DismissListener(RateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onDismissed();
    }
}
