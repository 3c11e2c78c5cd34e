/*
 * Second choice screen, whose three handlers all open YourEmail while a Unity Ads interstitial is
 * shown here. onCreate loads the layout, initializes the SDK with this class's GameID and
 * TestMode, and requests a load for ADID33. Each handler checks the view id, launches YourEmail,
 * and then calls show from this activity with a listener. That listener only reacts to a failed
 * show. Apart from the id each handler checks, the three handlers run the same steps.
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

public class IosOrAndroid extends AppCompatActivity {

    /**
     * Game id passed to UnityAds.initialize.
     */
    String GameID="YOUR_UNITY_GAME_ID";
    /**
     * Placement id for every load and show in this activity; it differs from the one HumainOrRobot
     * uses.
     */
    String ADID33="inter6";

    /**
     * Unboxed into the test-mode parameter of initialize; false means ads are not served in test
     * mode.
     */
    Boolean TestMode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ios_or_android);

        // The callbacks only post a short toast, on success or on failure; no later step depends
        // on them.
        UnityAds.initialize(this, GameID, TestMode,new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

                Toast.makeText(IosOrAndroid.this, "SDK Working", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

                Toast.makeText(IosOrAndroid.this, "SDK  Not Working", Toast.LENGTH_SHORT).show();

            }
        });
        // Issued immediately after initialize is called, without waiting for its completion
        // callback.
        UnityAds.load(ADID33);

    }



    /**
     * Acts only when the clicked view has id R.id.btnchavi: YourEmail is started, and then the
     * interstitial is shown from this activity. For any other id the method does nothing beyond
     * calling load.
     */
    public void GoNext(View view) {
        if (view.getId() == R.id.btnchavi) {
            UnityAds.load(ADID33);
            Intent i = new Intent(this, YourEmail.class);
            startActivity(i);
            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        // Built on each call whatever the id, though only the matching branch below passes it to
        // show.
        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                // A failed show triggers one more load and a bare show without a listener, so a
                // repeated failure stops there.
                UnityAds.load(ADID33);
                UnityAds.show(IosOrAndroid.this,ADID33);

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

        UnityAds.load(ADID33);
        // Same condition as the navigation branch, so the ad is shown only when YourEmail was
        // started.
        if (view.getId() == R.id.btnchavi) {
            UnityAds.show(IosOrAndroid.this, ADID33, showListener);
        }

    }



    /**
     * Same steps as GoNext, but keyed to R.id.androidbtn.
     */
    public void g1(View view) {
        if (view.getId() == R.id.androidbtn) {
            UnityAds.load(ADID33);
            Intent i = new Intent(this, YourEmail.class);
            startActivity(i);
            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                UnityAds.load(ADID33);
                UnityAds.show(IosOrAndroid.this,ADID33);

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

        UnityAds.load(ADID33);
        if (view.getId() == R.id.androidbtn) {
            UnityAds.show(IosOrAndroid.this, ADID33, showListener);
        }


    }



    /**
     * Same steps as GoNext, but keyed to R.id.iosbtn; all three handlers end at YourEmail.
     */
    public void g2(View view) {

        if (view.getId() == R.id.iosbtn) {
            UnityAds.load(ADID33);
            Intent i = new Intent(this, YourEmail.class);
            startActivity(i);
            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                UnityAds.load(ADID33);
                UnityAds.show(IosOrAndroid.this,ADID33);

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

        UnityAds.load(ADID33);
        if (view.getId() == R.id.iosbtn) {
            UnityAds.show(IosOrAndroid.this, ADID33, showListener);
        }


    }


}
