/*
 * Groups five unrelated callbacks, each casting owner to the type it needs. They are an ad-load
 * result handler that schedules a retry when no ad arrives, and a location-permission result that
 * reports the fine-location grant to a pending callback. The others are a debug-menu event that
 * opens the insert-data screen, a player event that passes playback parameters, and a failure
 * handler that stops a tracking controller.
 */
package app.debug;

import widget.EventListener;

import adsdk.AdFailure;
import adsdk.AdResponse;
import adsdk.StandardAd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.my.target.X_2;
import com.my.target.t0_2;

import engine.PlayerImpl;
import engine.SettingsDataStoreKt;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import logging.AdLog;

import location.permission.LocationPermissionRequestState;

import playback.Player;

import logging.Logger;

import tracking.TrackingController;

public final class DebugLocationAction implements EventListener, OnFailureListener,
        X_2.b_2, ActivityResultCallback, mediautil.ListenerSet.Event {
    /**
     * Shared by all five handlers, so its runtime type must match whichever interface method is
     * called.
     */
    public final Object owner;

    public DebugLocationAction(Object obj) {
        this.owner = obj;
    }

    @Override
    public void a(AdResponse adResponse, AdFailure adFailure) {
        StandardAd standardAd = (StandardAd) adResponse;
        t0_2 adMaster = (t0_2) this.owner;
        if (standardAd == null) {
            adMaster.getClass();
            AdLog.log(null, "StandardAdMasterEngine: No new ad");
            if (adMaster.h && adMaster.i > 0) {
                View view = adMaster.a;
                t0_2.c_2 retryTask = adMaster.d;
                // Removing the task first keeps at most one pending retry, so repeated empty
                // responses don't stack callbacks.
                view.removeCallbacks(retryTask);
                view.postDelayed(retryTask, adMaster.i);
                return;
            }
            return;
        }
        adMaster.b(standardAd);
    }

    @Override
    public void onActivityResult(Object obj) {
        Map<String, Boolean> map = (Map) obj;
        Boolean fineGranted = (Boolean) map.get("android.permission.ACCESS_FINE_LOCATION");
        // A permission missing from the result map counts as not granted.
        boolean hasFineLocation = fineGranted != null ? fineGranted.booleanValue() : false;
        Boolean coarseGranted = (Boolean) map.get("android.permission.ACCESS_COARSE_LOCATION");
        boolean hasCoarseLocation = coarseGranted != null ? coarseGranted.booleanValue() : false;
        Logger.tag("PermissionLaunchers").info(
                "位置权限授权结果 hasFineLocationPermission " + hasFineLocation + " hasCoarseLocationPermission " + hasCoarseLocation);
        LocationPermissionRequestState locationPermissionRequestState = (LocationPermissionRequestState) this.owner;
        Function1 compositeCallback = locationPermissionRequestState.locationResultCallback;
        if (compositeCallback != null) {
            // Only the fine-location flag reaches the callback, so a coarse-only grant passes
            // false. For example, fine false and coarse true invokes the callback with false.
            compositeCallback.invoke(Boolean.valueOf(hasFineLocation));
        }
        // Cleared after use so one request result fires the callback at most once. A later result
        // with no new callback only logs.
        locationPermissionRequestState.locationResultCallback = null;
    }

    @Override
    public void onEvent() {
        DebugInsertDataActivity.Companion companion = DebugInsertDataActivity.Companion;
        Activity activity = (DebugActivity) this.owner;
        companion.getClass();
        // Opens the insert-data screen from the debug activity with an explicit intent and no
        // extras.
        activity.startActivity(new Intent(activity, DebugInsertDataActivity.class));
    }

    @Override
    public void invoke(Object obj) {
        Player.Listener listener = (Player.Listener) obj;
        int initMarker = PlayerImpl.staticInitMarker;
        listener.onPlaybackParametersChanged(
                ((SettingsDataStoreKt) this.owner).playbackParameters);
    }

    @Override
    public void onFailure(Exception exc) {
        ((TrackingController) this.owner).stop();
    }
}
