/*
 * Screen with three choices that all lead to IosOrAndroid, with a Unity Ads interstitial shown
 * from this screen on the way. onCreate sets the layout, starts the ads SDK and requests a first
 * load. Each handler checks the clicked view's id, starts IosOrAndroid, calls load several times,
 * and then shows the ad. The ad's listener acts only when a show fails, by retrying it. The three
 * handlers share GameID, ADID33 and TestMode and differ only in the view id they test.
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

public class HumainOrRobot extends AppCompatActivity {

    /**
     * Game id handed to UnityAds.initialize in onCreate.
     */
    String GameID="YOUR_UNITY_GAME_ID";
    /**
     * Placement id used by every load and show call in this class.
     */
    String ADID33="inter5";


    /**
     * Boxed flag, unboxed when passed as the test-mode argument of initialize; false requests live
     * ads rather than test ads.
     */
    Boolean TestMode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_humain_or_robot);

        // The result of initialization is only reported through a toast; no other code here waits
        // on either callback.
        UnityAds.initialize(this, GameID, TestMode,new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

                Toast.makeText(HumainOrRobot.this, "SDK Working", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

                Toast.makeText(HumainOrRobot.this, "SDK  Not Working", Toast.LENGTH_SHORT).show();

            }
        });
        // Requested as soon as initialize returns, so the first load may be issued before either
        // initialization callback has fired.
        UnityAds.load(ADID33);

    }

    /**
     * Acts only for a view whose id is R.id.sah9. It starts IosOrAndroid first and calls show
     * afterwards from this activity, so the next screen is launched before the ad is asked for.
     * Any other view only causes repeated load calls, with no navigation and no ad.
     */
    public void GoNext(View view) {
        if (view.getId() == R.id.sah9) {
            UnityAds.load(ADID33);
            Intent i = new Intent(this, IosOrAndroid.class);
            startActivity(i);
            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        // Created on every call, even when the id does not match, but it is only used by the
        // guarded show below.
        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                // After a failed show it loads and shows once more with no listener attached, so a
                // second failure goes unreported and is not retried.
                UnityAds.load(ADID33);
                UnityAds.show(HumainOrRobot.this,ADID33);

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
        // Repeats the id test from the top, so navigation and the ad happen together or not at
        // all.
        if (view.getId() == R.id.sah9) {
            UnityAds.show(HumainOrRobot.this, ADID33, showListener);
        }





    }



    /**
     * Same sequence as GoNext, keyed to R.id.human and leading to IosOrAndroid.
     */
    public void g1(View view) {
        if (view.getId() == R.id.human) {
            UnityAds.load(ADID33);
            Intent i = new Intent(this, IosOrAndroid.class);
            startActivity(i);
            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                UnityAds.load(ADID33);
                UnityAds.show(HumainOrRobot.this,ADID33);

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
        if (view.getId() == R.id.human) {
            UnityAds.show(HumainOrRobot.this, ADID33, showListener);
        }


    }



    /**
     * Same sequence as GoNext, keyed to R.id.robot; the destination is again IosOrAndroid.
     */
    public void g2(View view) {

        if (view.getId() == R.id.robot) {
            UnityAds.load(ADID33);

            Intent i = new Intent(this, IosOrAndroid.class);
            startActivity(i);
            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                UnityAds.load(ADID33);
                UnityAds.show(HumainOrRobot.this,ADID33);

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
        if (view.getId() == R.id.robot) {
            UnityAds.show(HumainOrRobot.this, ADID33, showListener);
        }


    }
}
