/*
 * Holds a rounded constraint layout along with an image view and a rounded text view. getRoot
 * returns the container that was passed in as rootLayout.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;

import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout;
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView;

public final class RoundLayoutBinding {
    public final DJRoundConstraintLayout rootLayout;

    public final AppCompatImageView imageView;

    public final DJRoundTextView roundTextView;

    /**
     * Returns the same object as the public rootLayout field.
     */
    public DJRoundConstraintLayout getRoot() {
        return rootLayout;
    }

    public RoundLayoutBinding(
            DJRoundConstraintLayout rootLayout,
            AppCompatImageView imageView,
            DJRoundTextView roundTextView
    ) {

        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.roundTextView = roundTextView;
    }

}
