package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView;

public final class SingleChoiceBinding implements U3.a_2 {

    public final SingleChoiceView singleChoiceView;

    /**
     * Only the SingleChoiceView is kept. The root and both text views are accepted and then
     * dropped.
     */
    public SingleChoiceBinding(
            ConstraintLayout rootView,
            SingleChoiceView singleChoiceView,
            TextView textViewFirst,
            TextView textViewSecond
    ) {

        this.singleChoiceView = singleChoiceView;
    }

}
