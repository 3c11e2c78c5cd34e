/*
 * Merges several callbacks in one class, and each interface method switches on kind to pick its
 * branch. onActivityResult handles activity results: with code -1 they refresh a history list or
 * pass a chosen location to a fragment. onEvent opens a debug screen or inserts test data.
 * getSource returns the stored target. invoke delivers stored media metadata or load data to a
 * listener.
 */
package app.callbacks;

import analytics.AnalyticsListener;

import android.content.Context;
import android.content.Intent;

import app.location.SearchDestinationFragment;

import components.ComponentContainer;
import components.ComponentFactory;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity;

import java.io.IOException;

import media.MediaMetadata;
import media.MediaPlayer;

import mediautil.ListenerSet;

import app.model.CommonLocationModel;

import playback.PlayerImpl;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import source.LoadData;
import source.LoadInfo;

import widget.EventListener;

public final class ResultCallback2 implements ActivityResultCallback<ActivityResult>, EventListener, ComponentFactory, ListenerSet.Event {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final Object target;

    public ResultCallback2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Fixes kind 6 and keeps only loadData; invoke has no case 6, so this instance always reports
     * onMediaLoad.
     */
    public ResultCallback2(AnalyticsListener.EventTime eventTime, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        this.kind = 6;
        this.target = loadData;
    }

    @Override
    public Object getSource(ComponentContainer container) {
        return this.target;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 5:
                MediaPlayer.Listener listener = (MediaPlayer.Listener) obj;
                int flags = PlayerImpl.flags;
                listener.onMediaMetadataChanged((MediaMetadata) this.target);
                break;
            default:
                ((AnalyticsListener) obj).onMediaLoad((LoadData) this.target);
                break;
        }
    }

    @Override
    public void onEvent() {
        switch (this.kind) {
            case 1:
                // The debug activity is its own Context, so it starts the next screen directly.
                Context context = (DebugActivity) this.target;
                context.startActivity(new Intent(context, IapTestDiscount119Activity.class));
                break;
            default:
                ((DebugInsertDataActivity) this.target).insertData(10000, 500000);
                break;
        }
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        switch (this.kind) {
            case 0:
                // -1 is Activity.RESULT_OK; a cancelled result leaves the list as it is.
                if (activityResult.getResultCode() == -1) {
                    ((BaseHistoryFragment) this.target).getHistoryAdapter().refresh();
                }
                break;
            default:
                SearchDestinationFragment.Companion companion = SearchDestinationFragment.Companion;
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    // A missing intent or extra gives null, which skips the update below.
                    CommonLocationModel selectedLocation = intent != null ? (CommonLocationModel) intent.getParcelableExtra("selected_location") : null;
                    if (selectedLocation != null) {
                        ((SearchDestinationFragment) this.target).onHistoryItemChanged(3, selectedLocation);
                    }
                }
                break;
        }
    }
}
