/*
 * Holds three text views from a ConstraintLayout, named first, second and three. The constructor
 * receives and stores them in that order.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ThreeTextBinding {

    public final TextView textViewFirst;

    public final TextView textViewSecond;

    public final TextView textViewThree;

    public ThreeTextBinding(
            ConstraintLayout rootView,
            TextView textViewFirst,
            TextView textViewSecond,
            TextView textViewThree
    ) {
        this.textViewFirst = textViewFirst;
        this.textViewSecond = textViewSecond;
        this.textViewThree = textViewThree;
    }

}
