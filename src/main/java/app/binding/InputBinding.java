package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputBinding implements U3.a_2 {

    public final AppCompatEditText inputEditText;

    public final AppCompatTextView titleTextView;

    /**
     * The title comes before the root in the parameter list. The three line text views are
     * accepted but not kept.
     */
    public InputBinding(
            AppCompatTextView titleTextView,
            ConstraintLayout rootView,
            AppCompatEditText inputEditText,
            TextView line1,
            TextView line2,
            TextView line3
    ) {

        this.titleTextView = titleTextView;
        this.inputEditText = inputEditText;
    }

}
