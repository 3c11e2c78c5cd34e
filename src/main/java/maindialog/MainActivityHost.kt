package maindialog

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.feature.main.view.MainTabLayout
import gps.speedometer.gpsspeedometer.odometer.feature.main.view.RestrictedViewPager

/** The main screen's page lock: the page locked now (-1 for none), on both the pager and the tabs. */
class MainActivityHost(@JvmField val activity: MainV20Activity) {
    var restrictedIndex = -1
    val tabLayout: MainTabLayout get() = activity.mainTabLayout
    val viewPager: RestrictedViewPager get() = activity.viewpager
}
