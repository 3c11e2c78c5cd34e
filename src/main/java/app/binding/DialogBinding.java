/*
 * Wraps the text-input dialog layout. inflate builds the layout and looks up its four child views
 * by ID, and the constructor stores them in final fields for the caller to wire up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import gps.speedometer.gpsspeedometer.odometer.R;

import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout;
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView;

public final class DialogBinding {

    public final DJRoundConstraintLayout root;

    /** The submit button. */
    public final DJRoundTextView roundTextView;

    /**
     * inflate fills this field with the view whose ID is input_cancel.
     */
    public final DJRoundTextView buttonOk;

    public final EditText editText;

    /**
     * inflate fills this field with the view whose ID is input_count.
     */
    public final TextView textView;

    public DialogBinding(
            DJRoundConstraintLayout rootView,
            DJRoundTextView roundTextView,
            TextView textView,
            EditText editText,
            DJRoundTextView buttonOk
    ) {

        this.root = rootView;
        this.roundTextView = roundTextView;
        this.textView = textView;
        this.editText = editText;
        this.buttonOk = buttonOk;
    }

    /** Inflates the text-input dialog (an edit field, its character count, submit and cancel). */
    public static DialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no LayoutParams. The cast
        // requires the root of dialog_input to be a DJRoundConstraintLayout.
        DJRoundConstraintLayout root = (DJRoundConstraintLayout) inflater.inflate(R.layout.dialog_input, null, false);
        // Each findViewById result takes its type from the constructor parameter it is passed to.
        // An ID that is not in the layout passes null through with no check.
        return new DialogBinding(root, root.findViewById(R.id.input_submit), root.findViewById(R.id.input_count),
                root.findViewById(R.id.input_edit), root.findViewById(R.id.input_cancel));
    }
}
