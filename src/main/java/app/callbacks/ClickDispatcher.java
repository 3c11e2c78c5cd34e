/*
 * One click listener serves three unrelated views, and kind picks the action and the cast applied
 * to owner. Kind 0 opens the search-history manager screen from a SearchHistoryFragment. Kind 1
 * notifies an a0_2 view's listener. Any other kind hands the click to the native ad owner. If
 * owner does not match kind, the first click throws ClassCastException.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.ads.mediation.moloco.MolocoNativeAd;
import com.my.target.I0_2;
import com.my.target.a0_2;

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity;
import androidx.activity.result.ActivityResultLauncher;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SearchHistoryFragment.Companion companion = SearchHistoryFragment.Companion;
                SearchHistoryFragment searchHistoryFragment = (SearchHistoryFragment) owner;
                ActivityResultLauncher activityResultLauncher = searchHistoryFragment.getActivityLauncher();
                SearchHistoryManagerActivity.Companion companion2 = SearchHistoryManagerActivity.Companion;
                Context context = searchHistoryFragment.requireContext();
                companion2.getClass();
                // The screen is launched through the fragment's result launcher rather than
                // startActivity, so its result returns to that launcher's callback.
                Intent intent = new Intent(context, SearchHistoryManagerActivity.class);
                activityResultLauncher.launch(intent);
                return;
            case 1:
                a0_2 targetView = (a0_2) owner;
                I0_2.a_2 listener = targetView.A;
                // A null listener A makes the click a no-op.
                if (listener != null) {
                    listener.c();
                    return;
                }
                return;
            default:
                MolocoNativeAd.a((MolocoNativeAd) owner, view);
                return;
        }
    }
}
