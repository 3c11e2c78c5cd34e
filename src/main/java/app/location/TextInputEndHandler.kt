package app.location

import app.analytics.Analytics as AnalyticsTracker
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import kotlin.jvm.internal.Ref

class TextInputEndHandler(val fragment: TransportModeSelectorFragment, val inputFlag: Ref.BooleanRef) : Function1<String, Unit> {
    override fun invoke(query: String): Unit {
        TransportModeSelectorFragment.Companion
        if (inputFlag.element) {
            AnalyticsTracker.logEvent("user_input_ending")
            inputFlag.element = false
        }
        if (query.isEmpty()) {
            fragment.submitSearch()
        }
    }
}
