/*
 * Runnable that hands its target to a static method for kinds 0 and 1, and for any other kind
 * restyles each tab of a MainTabLayout by whether its position is in the layout's restricted page
 * set.
 */
package app.dispatch

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.inmobi.media.na_2
import com.inmobi.media.z2_2
import gps.speedometer.gpsspeedometer.odometer.feature.main.view.MainTabLayout

class TabRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> na_2.a(target as na_2)
            1 -> z2_2.a(target as z2_2)
            else -> {
        val firstTabIndex: Int = MainTabLayout.NO_TAB
    val tabMobile: MainTabLayout = target as MainTabLayout

        val tabCount: Int = tabMobile.tabCount
        for (i in 0 until tabCount) {
            val tab: TabLayout.Tab? = tabMobile.getTabAt(i)
            if (tab != null) {
                // Positions are checked, not tab identities: if restrictedPages holds 2, the third
                // tab is dimmed. Both branches set alpha and listener, so a tab that leaves the
                // set is restored on the next run; null tabs are skipped.
                val isRestricted: Boolean = tabMobile.restrictedPages.contains(i)
                val view: View = tab.view
                // Restricted tabs are dimmed and get their own touch handling.
                if (isRestricted) {
                    view.alpha = 0.5f
                    view.setOnTouchListener(tabMobile.DisabledTabTouchListener(i))
                    
                } else {
                    view.alpha = 1.0f
                    view.setOnTouchListener(tabMobile.PassThroughTouchListener())
                }
            }
        }
    }
        }
    }
}
