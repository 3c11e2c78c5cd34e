/*
 * Shows a BannerView as a window overlay. show adds the view through the stored WindowManager when
 * one is set, with a full-width top layout; failures there are only printed. It then schedules a
 * PuddingTask on the view two seconds later and attaches a ClickHandler to the banner's close
 * view. The static map holds Pudding instances keyed by class.
 */
package com.brinevo.pudding;

import android.view.WindowManager;

import androidx.lifecycle.u;

import banner.BannerView;

import clicks.ClickHandler;

import java.util.LinkedHashMap;

import runnables.PuddingTask;

public final class Pudding implements u {
    /**
     * Class keys are unique, so the map holds at most one Pudding per class and iterates in
     * insertion order.
     */
    public static final LinkedHashMap<Class<? extends Pudding>, Pudding> instances = new LinkedHashMap<>();
    public BannerView view;
    public WindowManager windowManager;

    public static void show(final Pudding pudding) {
        WindowManager windowManager = pudding.windowManager;
        if (windowManager != null) {
            try {
                BannerView bannerView = pudding.view;
                // Full-width overlay pinned to the top of the screen
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -2, 0, 0, -2);
                layoutParams.height = -2;
                layoutParams.gravity = 48;
                layoutParams.flags = 196872;
                layoutParams.type = 1002;
                windowManager.addView(bannerView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs even when windowManager is null or addView failed, so view must already be set
        // or these calls throw.
        BannerView bannerView2 = pudding.view;
        // Scheduled 2000 ms after show is called.
        bannerView2.postDelayed(new PuddingTask(pudding, 0), 2000L);
        BannerView bannerView3 = pudding.view;
        bannerView3.binding.closeView.setOnClickListener(new ClickHandler(pudding, 8));
    }
}
