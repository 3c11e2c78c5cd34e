/*
 * Click handler for a dialog's confirm button. It reads the dialog's edit text and passes any
 * non-empty input to the callback as a String. It dismisses the dialog in every case, so the
 * callback never sees empty text.
 */
package app.support;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.DialogBinding;

import kotlin.jvm.functions.Function1;

public final class InputConfirmListener implements View.OnClickListener {

    public final DialogBinding binding;

    public final Function1 callback;

    public final AlertDialog dialog;

    public InputConfirmListener(DialogBinding binding,
                                Function1 callback,
                                AlertDialog dialog) {
        this.binding = binding;
        this.callback = callback;
        this.dialog = dialog;
    }

    /** Passes the entered text to the callback if it is not empty, then closes the dialog. */
    @Override
    public final void onClick(View view) {
        if (binding.editText.getText() == null || binding.editText.getText().length() == 0) {
            dialog.dismiss();
            return;
        }
        String input = binding.editText.getText().toString();
        // The callback runs before dismiss, so if the callback throws, the dismiss is skipped and
        // the dialog stays showing.
        callback.invoke(input);
        dialog.dismiss();
    }
}
