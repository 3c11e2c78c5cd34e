/*
 * Groups an image view and two text views, a title and a subtitle, that sit in a
 * DJRoundClipConstraintLayout. Callers pass in each view already found and read them through the
 * public final fields.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundClipConstraintLayout;

public final class ClipLayoutBinding {

    public final AppCompatImageView imageView;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public ClipLayoutBinding(
            DJRoundClipConstraintLayout rootView,
            AppCompatImageView imageView,
            AppCompatTextView subtitleText,
            AppCompatTextView titleText
    ) {

        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

}
