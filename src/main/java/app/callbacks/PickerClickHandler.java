/*
 * Handles a click with one of four actions picked by kind. Kind 0 logs a map-selection event and
 * opens the map picker through the fragment's launcher. Kind 2 reports false to the dialog's
 * back-press callback before closing it. Any other kind except 1 resets text track choices on the
 * player.
 */
package app.callbacks;

import android.view.View;

import app.dialog.ThemeSettingsDialog;

import com.inmobi.media.ce_2;

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity;

import kotlin.jvm.functions.Function1;

import player.Player;

import app.analytics.Analytics;

import trackselection.TrackSelectionParameters;

public final class PickerClickHandler implements View.OnClickListener {
    // Selects which of the merged click actions this instance runs.
    public final int kind;
    public final Object target;

    public PickerClickHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Analytics.log("map_selection_click");
                SearchHistoryFragment searchHistoryFragment = (SearchHistoryFragment) this.target;
                searchHistoryFragment.getMapPickerLauncher().launch(MapPickerActivity.Companion.createIntent(searchHistoryFragment.requireContext()));
                break;
            case 1:
                ce_2.b((ce_2) this.target, view);
                break;
            case 2:
                ThemeSettingsDialog themeSettingsDialog = (ThemeSettingsDialog) this.target;
                Function1<Boolean, kotlin.Unit> callback = themeSettingsDialog.getBackPressCallback();
                if (callback != null) {
                    // Passing false here, while ClickHandler's kind 2 passes true, lets the
                    // callback tell which of the two listeners fired.
                    callback.invoke(Boolean.FALSE);
                }
                themeSettingsDialog.dismiss();
                break;
            default:
                com.google.android.exoplayer2.ui.d_2 controlView = ((com.google.android.exoplayer2.ui.d_2.i_2) this.target).this$0$;
                Player player = controlView.h0;
                // With no player, nothing changes and the dialog stays open.
                if (player != null) {
                    TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                    // Rebuilds the current parameters, dropping overrides of track type 3 and
                    // ignoring unforced text, then sets them back, so every other setting carries
                    // over.
                    controlView.h0.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).ignoreUnforcedText().build());
                    controlView.k.dismiss();
                }
                break;
        }
    }
}
