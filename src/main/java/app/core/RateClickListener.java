/*
 * Handles the rate button: turns the StarRatingGroup selection into a star count, reports five
 * stars to the listener as positive and one to four as feedback, then dismisses the rating dialog.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.listener.RateDialogListener;
import config.RatingConfig;
import stars.StarRatingGroup;

/** The rate button: five stars go to the store, fewer to the feedback answer; the dialog closes. */
public final class RateClickListener implements View.OnClickListener {
    private final RatingDialog ratingDialog;
    private final RatingConfig config;
    private final Context context;
    private final RateDialogListener listener;

    public RateClickListener(RatingDialog ratingDialog, RatingConfig config, Context context, RateDialogListener listener) {
        this.ratingDialog = ratingDialog;
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        StarRatingGroup starGroup = ratingDialog.starGroup;
        // selectedIndex counts from zero, so index 4 means five stars; with no selection the count
        // is 0, nothing is reported and the dialog still closes.
        int stars = starGroup.hasSelection ? starGroup.selectedIndex + 1 : 0;
        if (stars == 5) {
            // The store opens only when the config enables it, but onPositive is reported for any
            // five-star tap.
            if (config.enabled) {
                openStore(context, config.storeUrl);
            }
            listener.onPositive();
        } else if (stars > 0) {
            listener.onFeedback(stars);
        }
        ratingDialog.dialog.dismiss();
    }

    /** Opens the app's page in the Play app, else storeUrl in the browser. */
    public static void openStore(Context context, String storeUrl) {
        // If no app handles the market: link, the browser gets storeUrl instead; if that finds no
        // handler either, the tap does nothing.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
