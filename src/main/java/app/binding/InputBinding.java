/*
 * Inflates the speed-input layout and keeps its title, input field, unit label, error tip and
 * action button, so a dialog can read and update them without repeated lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import gps.speedometer.gpsspeedometer.odometer.R;

/** Views of dialog_speed_input (the warning-speed input dialog). */
public final class InputBinding {

    public final ConstraintLayout root;

    public final AppCompatTextView titleText;

    public final AppCompatEditText inputField;

    public final TextView distanceUnitText;

    public final TextView errorTipTv;

    public final TextView actionButton;

    public InputBinding(
            ConstraintLayout root,
            AppCompatTextView titleText,
            AppCompatEditText inputField,
            TextView distanceUnitText,
            TextView errorTipTv,
            TextView actionButton
    ) {
        this.root = root;
        this.titleText = titleText;
        this.inputField = inputField;
        this.distanceUnitText = distanceUnitText;
        this.errorTipTv = errorTipTv;
        this.actionButton = actionButton;
    }

    public static InputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false lets the parent build the root's
        // LayoutParams while the return value stays the layout's own root. Passing true would
        // return the parent instead and break the ConstraintLayout cast.
        View root = inflater.inflate(R.layout.dialog_speed_input, parent, false);
        // Attaching is done by hand and is skipped when parent is null, so a null parent with
        // attachToParent true still yields a detached view.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Each child is looked up inside the new root. A missing ID leaves that field null.
        return new InputBinding(
                (ConstraintLayout) root,
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.inputField),
                root.findViewById(R.id.distanceUnitText),
                root.findViewById(R.id.errorTipTv),
                root.findViewById(R.id.actionButton));
    }
}
