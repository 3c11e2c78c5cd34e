/*
 * Inflates a layout and holds its choice list, title and action button. It follows the same
 * inflate-then-attach steps as InputBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gps.speedometer.gpsspeedometer.odometer.R;
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView;

/** Views of dialog_single_choice (the gauge-maximum dialog). */
public final class SingleChoiceBinding {

    public final ConstraintLayout root;

    public final SingleChoiceView singleChoiceView;

    public final TextView titleText;

    public final TextView actionButton;

    public SingleChoiceBinding(
            ConstraintLayout root,
            SingleChoiceView singleChoiceView,
            TextView titleText,
            TextView actionButton
    ) {
        this.root = root;
        this.singleChoiceView = singleChoiceView;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    public static SingleChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with the parent but not attached, so its LayoutParams come from
        // the parent while the returned view stays the ConstraintLayout root that the cast below
        // needs.
        View root = inflater.inflate(R.layout.dialog_single_choice, parent, false);
        // Attaching happens only with a non-null parent, so a null parent with true returns a
        // detached view instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Lookups search inside the new root. An ID that is not in the layout leaves its field
        // null.
        return new SingleChoiceBinding(
                (ConstraintLayout) root,
                root.findViewById(R.id.singleChoiceView),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.actionButton));
    }
}
