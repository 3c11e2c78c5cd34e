package app.callbacks2

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.analytics.Analytics as AnalyticsTracker
import app.binding.NavSearchBinding
import app.dialog.ConfirmDialog
import app.dialog.DialogConfig
import app.location.SearchDestinationFragment
import app.analytics.Analytics
import app.ui.ext.hide
import app.ui.ext.hideKeyboard
import app.ui.ext.show
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Jc_2
import com.inmobi.media.Pe_2
import com.inmobi.media.xa_2
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119GuideIapActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h_2

class ActionClickHandler(val target: Any?, val index: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                val cardText = value as AppCompatTextView
                AnalyticsTracker.logEvent("route_exit_click")
                val host: FragmentActivity = (target as RouteFragment).requireActivity()
                val context = (target as RouteFragment).getContext()
                val config = DialogConfig(
                    216, (if (context != null) context.getString(2131951874) else null),
                    (target as RouteFragment).getContext()?.getString(2131951671),
                    (target as RouteFragment).getContext()?.getString(2131951647),
                    (target as RouteFragment).getContext()?.getString(2131951873)
                )

                val dialog = ConfirmDialog(host, config)
                dialog.actionListener = RouteExitOrAttachAction(dialog, (target as RouteFragment), 0)
                dialog.setOnShowListener(RouteExitDialogShowListener())
                dialog.show()

            }
            3 -> {
                return Jc_2.c(target as Jc_2 , value as InMobiNative)
            }
            4 -> {
               return xa_2.a(target as xa_2 , value as Pe_2)
            }
            1 -> {
                val it = value as AppCompatTextView
                val fragment = target as SearchDestinationFragment
                val query = "${fragment.binding.searchInput.getText()}"
                if (query.length > 0) {
                    Analytics.logEvent("nav", "search_place")
                    fragment.hideKeyboard()
                    val binding: NavSearchBinding = fragment.binding
                    binding.recentLayout.hide()
                    binding.resultLayout.show()
                    fragment.searchViewModel.search(query)
                } else {
                    val binding: NavSearchBinding = fragment.binding
                    binding.recentLayout.show()
                    binding.resultLayout.hide()
                    fragment.placeViewModel.select(null)
                }
            }
            2-> {
                val it = value as TextView
                (target as Test119GuideIapActivity).onGuideTextClick()
            }
            else -> {
                (target as (Any) -> Unit)(value as h_2)
            }

        }
        return Unit
    }
}
