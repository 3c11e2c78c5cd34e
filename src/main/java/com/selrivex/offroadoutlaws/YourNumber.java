/*
 * Shows a screen and starts the Unity Ads SDK when it opens, using placement inter2. onCreate
 * initializes the SDK and requests that placement. A tap on wabk6 makes GoNext start Next1 and
 * then show the interstitial over this activity. The placement is requested again at the end of
 * every call, and other views only trigger loads.
 */
package com.selrivex.offroadoutlaws;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import gps.speedometer.gpsspeedometer.odometer.R;

public class YourNumber extends AppCompatActivity {

    String GameID="YOUR_UNITY_GAME_ID";
    /**
     * Placement for every load and show here; it differs from YourEmail's inter3.
     */
    String ADID33="inter2";

    /**
     * False requests live ads; it is unboxed when passed to initialize.
     */
    Boolean TestMode=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_number);
        // Reports the outcome by toast only; the load after it is sent without waiting.
        UnityAds.initialize(this, GameID, TestMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                Toast.makeText(YourNumber.this, "SDK Working", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                Toast.makeText(YourNumber.this, "SDK  Not Working", Toast.LENGTH_SHORT).show();
            }
        });
        UnityAds.load(ADID33);
    }

    /**
     * Public, void, taking the tapped View, as Android requires for an onClick handler named in a
     * layout.
     */
    public void GoNext(View v)
    {
        if(v.getId()== R.id.wabk6)
        {
            UnityAds.load(ADID33);
            startActivity( new Intent(this,Next1.class));
            UnityAds.load(ADID33);
        }

        UnityAds.load(ADID33);
        // Its failure callback reloads inter2 and shows it once through the listener-less
        // overload, so a failed retry is not followed by another.
        IUnityAdsShowListener unityAdsShowListener=new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String PlacemntID, UnityAds.UnityAdsShowError error, String message) {

                UnityAds.load(ADID33);
                UnityAds.show(YourNumber.this, ADID33);
            }

            @Override
            public void onUnityAdsShowStart(String s) {

            }

            @Override
            public void onUnityAdsShowClick(String s) {

            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

            }
        };
        // Show only for wabk6, after Next1 has been started; e.g. any other tap gives just loads.
        if(v.getId()== R.id.wabk6)
        {
            UnityAds.show(this, ADID33, unityAdsShowListener);
        }
        // Runs for every view, so each tap ends with a new load request.
        UnityAds.load(ADID33);
    }

}
