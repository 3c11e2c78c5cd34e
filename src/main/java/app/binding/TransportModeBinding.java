/*
 * Holds the three image views of a TransportModeSelector. The constructor takes them in the order
 * one, two, three, while the fields are declared one, three, two, so match arguments by name.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view.TransportModeSelector;

public final class TransportModeBinding {

    public final AppCompatImageView imageOne;

    public final AppCompatImageView imageThree;

    public final AppCompatImageView imageTwo;

    public TransportModeBinding(
            TransportModeSelector rootView,
            AppCompatImageView imageOne,
            AppCompatImageView imageTwo,
            AppCompatImageView imageThree
    ) {

        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
    }

}
