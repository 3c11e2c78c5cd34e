/*
 * Answers an attempt to open a restricted page by showing a message on the host activity.
 */
package maindialog;

import gps.speedometer.gpsspeedometer.odometer.feature.main.view.RestrictedViewPager.OnRestrictedPageAccessListener;

import common.MessageDisplay;

public final class ViewPagerListener implements OnRestrictedPageAccessListener {
    public final MainActivityHost host;

    public ViewPagerListener(MainActivityHost host) {
        this.host = host;
    }

    /**
     * host.activity is read when access is attempted, not when the listener is built.
     */
    @Override
    public final void onRestrictedAccess() {
        // 2131952374 is a string resource id
        MessageDisplay.show(host.activity, 2131952374);
    }
}
