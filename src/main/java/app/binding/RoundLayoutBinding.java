package app.binding;

import androidx.appcompat.widget.AppCompatImageView;

import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout;
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView;

/**
 * Unlike most bindings here, this one keeps its root layout as rootLayout.
 */
public final class RoundLayoutBinding implements U3.a_2 {
    public final DJRoundConstraintLayout rootLayout;

    public final AppCompatImageView imageView;

    public final DJRoundTextView roundTextView;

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
