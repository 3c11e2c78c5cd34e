/*
 * Builds and shows the star-rating AlertDialog: a centred row of five star images with the
 * config's message, a rate button and a later button. The star images and the positive button are
 * kept in public fields, and the shown dialog is returned.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.listener.RateDialogListener;
import config.RatingConfig;
import gps.speedometer.gpsspeedometer.odometer.R;
import stars.StarRatingGroup;

/** The star-rating dialog: five stars in a row, the rate button and "later". */
public final class RatingDialog {
    public int selectedRating;
    public StarRatingGroup starGroup;
    public AlertDialog dialog;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public Button rateButton;

    /** Shows the dialog with config's message; the stars answer starGroup's click handler. */
    public AlertDialog buildDialog(Context context, RatingConfig config, StarRatingGroup starGroup, RateDialogListener listener) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        star1 = addStar(row, starGroup);
        star2 = addStar(row, starGroup);
        star3 = addStar(row, starGroup);
        star4 = addStar(row, starGroup);
        star5 = addStar(row, starGroup);
        // Both buttons get a null listener, so a tap on either one just closes the dialog through
        // AlertDialog's default handling.
        AlertDialog shown = new AlertDialog.Builder(context)
            .setTitle(R.string.rate_title)
            .setMessage(config.message)
            .setView(row)
            .setPositiveButton(R.string.rate_submit, null)
            .setNegativeButton(R.string.rate_later, null)
            .show();
        // getButton returns the button only after the dialog is shown, so it is read from the
        // dialog that show() returned.
        rateButton = shown.getButton(AlertDialog.BUTTON_POSITIVE);
        // A buttonColor of 0 keeps the theme's button text colour.
        if (config.buttonColor != 0) {
            rateButton.setTextColor(config.buttonColor);
        }
        return shown;
    }

    /**
     * Each star starts with the system's empty-star drawable, and all five share starGroup's
     * single click handler.
     */
    private static ImageView addStar(LinearLayout row, StarRatingGroup starGroup) {
        ImageView star = new ImageView(row.getContext());
        star.setImageResource(android.R.drawable.btn_star_big_off);
        star.setOnClickListener(starGroup.clickHandler);
        row.addView(star);
        return star;
    }
}
