/*
 * Bundles several unrelated callbacks behind one class, and each method casts target to the type
 * it expects. They are a visibility-state handler for a k_2 tracker, a future-adapter resolver
 * over a Deferred, a launch-result handler that forwards a picked location, a debug-menu event and
 * a player-listener event that replays current tracks. Only onEvent reads kind: it opens a choice
 * dialog or inserts test data. The other methods assume target was built with the matching type,
 * otherwise the cast throws ClassCastException.
 */
package app.debug;

import widget.EventListener;

import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

import completion.DeferredCompletion;

import coroutines.Deferred;

import dialog.ChoiceDialog;

import engine.PlayerImpl;
import engine.SettingsDataStoreKt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;

import listeners.ListenerGroup;

import app.model.CommonLocationModel;

import logging.AdLog;

import playback.Player;

import result.LaunchResult;
import result.ResultListener;

import app.location.SearchDestinationFragment;

import ui.Choice;

public final class DebugDispatcher implements EventListener, ResultListener, com.my.target.v_2.a_2,
        ListenerGroup.Listener, CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object target;

    public DebugDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void a(final boolean z) {
        com.my.target.k_2 viewabilityTracker = (com.my.target.k_2) this.target;
        com.my.target.v_2 helpView = viewabilityTracker.i != null
                ? (com.my.target.v_2) viewabilityTracker.i.get() : null;
        if (helpView == null) {
            AdLog.log("ViewabilityTracker", "help view is null");
            viewabilityTracker.i = null;
            return;
        }
        ViewParent parent = helpView.getParent();
        final View view = viewabilityTracker.h != null ? (View) viewabilityTracker.h.get() : null;
        // The parent is compared by identity. A view placed under another parent, or an h that
        // yields null, counts as a mismatch, and the state listener is removed before i is
        // cleared.
        if (parent == null || parent != view) {
            AdLog.log("ViewabilityTracker", "onStateChanged viewParent is null or not equals to rootView");
            helpView.setStateChangedListener(null);
            viewabilityTracker.i.clear();
            viewabilityTracker.i = null;
            return;
        }
        AdLog.log("ViewabilityTracker", "onViewVisibilityChanged = " + z);
        if (z) {
            viewabilityTracker.c();
            if (viewabilityTracker.f) {
                viewabilityTracker.b.start(viewabilityTracker.e);
                return;
            }
            return;
        }
        viewabilityTracker.b.stop(viewabilityTracker.e);
        viewabilityTracker.b(false, 0.0f, view);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Deferred deferred = (Deferred) this.target;
        // Registers a DeferredCompletion that settles the adapter's completer from the Deferred.
        // The returned string serves only as the future's descriptive label.
        deferred.invokeOnCompletion(new DeferredCompletion(completer, deferred));
        return "Deferred.asListenableFuture";
    }

    @Override
    public void onResult(Object obj) {
        LaunchResult launchResult = (LaunchResult) obj;
        SearchDestinationFragment.Companion companion = SearchDestinationFragment.Companion;
        // -1 is Activity.RESULT_OK. Canceled results, a null intent or a missing selected_location
        // extra are ignored without any call.
        if (launchResult.resultCode == -1) {
            Intent intent = launchResult.data;
            CommonLocationModel selectedLocation = intent != null ? (CommonLocationModel) intent.getParcelableExtra(
                    "selected_location") : null;
            if (selectedLocation != null) {
                ((SearchDestinationFragment) this.target).publishLocationResult(4, selectedLocation);
            }
        }
    }

    @Override
    public void onEvent() {
        switch (this.kind) {
            case 0:
                DebugActivity debugActivity = (DebugActivity) this.target;
                // Creates the ChoiceDialog lazily and keeps it on the activity, so repeated taps
                // reuse one instance. Each tap still resets its listener and selects the first
                // choice before showing.
                if (debugActivity.dialog == null) {
                    debugActivity.dialog = new ChoiceDialog(debugActivity);
                }
                ChoiceDialog choiceDialog = debugActivity.dialog;
                if (choiceDialog != null) {
                    choiceDialog.primaryListener = new ActivityItemListener(debugActivity);
                }
                if (choiceDialog != null) {
                    choiceDialog.setSelected(Choice.FIRST.value);
                }
                ChoiceDialog choiceDialog2 = debugActivity.dialog;
                if (choiceDialog2 != null) {
                    choiceDialog2.show();
                }
                break;
            default:
                // Any kind other than 0 calls insertDefaultBatch on the insert-data activity with
                // a count of 10000.
                DebugInsertDataActivity.insertDefaultBatch((DebugInsertDataActivity) this.target, 10000);
                break;
        }
    }

    @Override
    public void invoke(Object obj) {
        Player.Listener listener = (Player.Listener) obj;
        int initMarker = PlayerImpl.staticInitMarker;
        // Runs once per registered listener, passing the tracks currently held in target's
        // trackSelection.
        listener.onTracksChanged(
                ((SettingsDataStoreKt) this.target).trackSelection.tracks);
    }
}
