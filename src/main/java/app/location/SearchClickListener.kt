/*
 * Dispatches a click to one of several unrelated actions chosen by the kind given at construction,
 * casting target to the type that kind expects. Kind 0 opens the map picker from the search
 * screen, and kind 3 routes a tap inside a card list to the matching native card. The other kinds
 * hand the click on to other objects. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.location

import adlogging.AdLog
import adsdk.CardClickHandler
import adsdk.NativeCard
import adsdk.StatTracker
import android.view.View
import app.analytics.Analytics
import app.setup.ManualInstallFragment
import app.ui.ext.hideKeyboard
import com.inmobi.media.Xg
import com.my.target.A_2
import com.my.target.L_2
import com.my.target.n_2
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity

class SearchClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                Analytics.logEvent("nav", "map_selection_click")
                val fragment = target as SearchDestinationFragment
                fragment.hideKeyboard()
                val mapIntent = MapPickerActivity.createIntent(fragment.requireContext())
                // The keyboard is hidden before launching. The picker's result goes to the
                // callback the fragment registered with mapPickerLauncher, not back here.
                fragment.mapPickerLauncher.launch(mapIntent)
            }
            1 -> Xg.a(
                target as Function1<*, *>,
                v
            )
            2 -> {
                val listener = (target as n_2).p
                if (listener != null) {
                    (listener as A_2.b_2).a(2)
                }
            }
            3 -> {
                val recyclerView = (target as CardClickHandler).cardListener.`this$0`
                // The click is ignored while M0 is set or the list is not clickable.
                if (!recyclerView.M0 && recyclerView.isClickable) {
                    val layoutManager = recyclerView.J0
                    val itemView = layoutManager.findContainingItemView(v)
                    if (itemView != null && recyclerView.N0 != null) {
                        val position = layoutManager.getPosition(itemView)
                        // Negative positions are dropped before any card lookup or tracking.
                        if (position >= 0) {
                            val engine = (recyclerView.N0 as L_2.a_2).a
                            AdLog.debug(null, "NativeAdEngine: Click on native card received")
                            val section = engine.d
                            val cards = section.cards()
                            // The position is checked again against the card list, so a tap past
                            // the last card skips the card call but is still tracked below. For
                            // example, with 3 cards and position 5, only the click stat is
                            // recorded.
                            if (position >= 0 && position < cards.size) {
                                engine.a(cards[position] as NativeCard, null, 1, itemView.context)
                            }
                            // The click is counted once per accepted tap, whether or not a card
                            // was found, but only when the item view has a context.
                            val context = itemView.getContext()
                            if (context != null) {
                                StatTracker.track(section.stats, "click", 2, context)
                            }
                        }
                    }
                }
            }
            else -> {
                val activity = (target as ManualInstallFragment).getHostActivity()
                if (activity != null) {
                    activity.openPlayStore()
                }
            }
        }
    }
}
