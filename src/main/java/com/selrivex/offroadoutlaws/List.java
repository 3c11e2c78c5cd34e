/*
 * Menu screen whose handlers open Catigory, Tips1 or ContactUs while showing a Unity Ads
 * interstitial, or open a plain-text share chooser. onCreate sets the layout, initializes the SDK
 * and requests a load for ADID33. GoNext1 to GoNext3 each test a single view id, start their
 * target activity, call load again, and show the ad with a listener that retries only when a show
 * fails. GoNext4 never touches the ads SDK.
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

public class List extends AppCompatActivity {
    /**
     * Game id handed to initialize in onCreate.
     */
    String GameID = "YOUR_UNITY_GAME_ID";
    /**
     * Placement id for all load and show calls here; Next1, Next2 and the Tips screens use the
     * same value.
     */
    String ADID33 = "Android_Interstitial";



    /**
     * Becomes the boolean test-mode argument of initialize; false requests live ads.
     */
    Boolean TestMode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // Initialization success and failure are each shown only as a toast.
        UnityAds.initialize(this, GameID, TestMode,new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

                Toast.makeText(List.this, "SDK Working", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

                Toast.makeText(List.this, "SDK  Not Working", Toast.LENGTH_SHORT).show();

            }
        });
        // Called right after initialize returns, not from its completion callback.
        UnityAds.load(ADID33);

    }

    /**
     * Only the view with id R.id.butn1 leads anywhere. For that view, Catigory is started first
     * and the ad is then shown from this activity. Any other view only triggers load calls.
     */
    public void GoNext1(View view) {
        if (view.getId() == R.id.butn1) {
            UnityAds.load(ADID33);
            Intent i = new Intent(this, Catigory.class);
            startActivity(i);

            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        // Allocated on every call, though only the guarded show below uses it.
        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                // After a failed show it loads and shows again without a listener, so at most one
                // retry follows a failure.
                UnityAds.load(ADID33);
                UnityAds.show(List.this,ADID33);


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
        if (view.getId() == R.id.butn1) {
            UnityAds.show(List.this, ADID33, showListener);
        }


    }

    /**
     * Same sequence as GoNext1, keyed to R.id.butn2 and opening Tips1.
     */
    public void GoNext2(View view) {
        if (view.getId() == R.id.butn2) {

            UnityAds.load(ADID33);

            Intent i = new Intent(this, Tips1.class);
            startActivity(i);

            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                UnityAds.load(ADID33);
                UnityAds.show(List.this,ADID33);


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
        if (view.getId() == R.id.butn2) {
            UnityAds.show(List.this, ADID33, showListener);
        }
    }

    /**
     * Same sequence as GoNext1, keyed to R.id.butn3 and opening ContactUs.
     */
    public void GoNext3(View view) {
        if (view.getId() == R.id.butn3) {
            UnityAds.load(ADID33);
            Intent i = new Intent(this, ContactUs.class);
            startActivity(i);



            UnityAds.load(ADID33);


        }

        UnityAds.load(ADID33);

        final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                UnityAds.load(ADID33);
                UnityAds.show(List.this,ADID33);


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
        if (view.getId() == R.id.butn3) {
            UnityAds.show(List.this, ADID33, showListener);
        }


    }

    /**
     * Shares fixed text rather than navigating, and loads and shows no ad. Either of the two view
     * ids opens the same chooser. A view has only one id, so a single call opens at most one
     * chooser.
     */
    public void GoNext4(View view) {
        if (view.getId() == R.id.bt455nbb1) {

            // Subject and body are constant literals, identical in both branches.
            String shareBody = "shereBody";

            String shareSub = "shereSub";

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick which app receives the ACTION_SEND text/plain intent;
            // the string argument is the chooser's title.
            startActivity(Intent.createChooser(shareIntent, "EypCnn"));
        }
        if (view.getId() == R.id.butn4) {

            String shareBody = "shereBody";

            String shareSub = "shereSub";

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "EypCnn"));
        }

    }
}
