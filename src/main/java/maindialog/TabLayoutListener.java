/*
 * Answers a tap on a disabled tab by showing a fixed message on the host activity.
 */
package maindialog;

import gps.speedometer.gpsspeedometer.odometer.feature.main.view.MainTabLayout.OnDisabledTabClickListener;

import common.MessageDisplay;

public final class TabLayoutListener implements OnDisabledTabClickListener {
    public final MainActivityHost host;

    public TabLayoutListener(MainActivityHost host) {
        this.host = host;
    }

    /**
     * Reads host.activity at tap time, so it uses whatever activity the host holds then.
     */
    @Override
    public final void onDisabledTabClick() {
        // 2131952374 is a string resource id
        MessageDisplay.show(host.activity, 2131952374);
    }
}
