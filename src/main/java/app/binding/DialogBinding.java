package app.binding;

import android.widget.EditText;
import android.widget.TextView;

import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout;
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView;

public final class DialogBinding implements U3.a_2 {

    public final DJRoundTextView buttonOk;

    public final EditText editText;

    public final TextView textView;

    /**
     * Only textView, editText and buttonOk are kept. The parameter order differs from the field
     * order, so call sites must follow the parameter list.
     */
    public DialogBinding(
            DJRoundConstraintLayout rootView,
            DJRoundTextView roundTextView,
            TextView textView,
            EditText editText,
            DJRoundTextView buttonOk
    ) {

        this.textView = textView;
        this.editText = editText;
        this.buttonOk = buttonOk;
    }
}
