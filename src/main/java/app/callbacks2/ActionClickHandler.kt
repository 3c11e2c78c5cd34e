/*
 * Routes several unrelated callbacks through one class: invoke chooses a behaviour by the index
 * fixed at construction and casts target and the argument to the types that branch expects, while
 * onActivityResult handles a returned activity result. Each branch relies on target and value
 * matching its index, so a mismatch fails with ClassCastException. invoke returns the helper's
 * result for indexes 3 and 4 and Unit for every other index.
 */
package app.callbacks2

import android.app.Activity
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.analytics.Analytics as AnalyticsTracker
import gps.speedometer.gpsspeedometer.odometer.databinding.FragmentSearchDestinationBinding as NavSearchBinding
import app.base.ConfirmDialog
import app.base.ConfigurableDialogConfig as DialogConfig
import app.callbacks2.NavigationLayerFragment as RouteFragment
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

class ActionClickHandler(val target: Any?, val index: Int) : Function1<Any?, Any?>, ActivityResultCallback<ActivityResult> {
    // A place chosen in the common-locations screen is the destination.
    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK is acted on, and a cancelled result is ignored. The extra may be absent,
        // so publishLocationResult can be called with null under code 4.
        if (result.resultCode == Activity.RESULT_OK) (target as SearchDestinationFragment).publishLocationResult(4, result.data?.getParcelableExtra("selected_location"))
    }

    override fun invoke(value: Any?): Any? {
        when (index) {
            // Index 0 logs the exit click, then builds and shows a confirm dialog on the
            // fragment's activity. requireActivity throws if the fragment is not attached.
            0 -> {
                val cardText = value as AppCompatTextView
                AnalyticsTracker.logEvent("route_exit_click")
                val host: FragmentActivity = (target as RouteFragment).requireActivity()
                val context = (target as RouteFragment).getContext()
                // If getContext returns null, each of the four texts becomes null instead of
                // throwing.
                val config = DialogConfig(
                    (if (context != null) context.getString(2131951874) else null),
                    (target as RouteFragment).getContext()?.getString(2131951671),
                    (target as RouteFragment).getContext()?.getString(2131951647),
                    rightText = (target as RouteFragment).getContext()?.getString(2131951873)
                )

                val dialog = ConfirmDialog(host, config)
                // The right button receives both the dialog and the fragment, with mode 0, so it
                // can act on the route and also on the dialog.
                dialog.rightAction = RouteExitOrAttachAction(dialog, (target as RouteFragment), 0)
                // The listener is set before show, because the show callback fires while show runs
                // and a later listener would miss it.
                dialog.setOnShowListener(RouteExitDialogShowListener())
                dialog.show()

            }
            // Indexes 3 and 4 forward to static helpers and return their result instead of Unit.
            3 -> {
                return Jc_2.c(target as Jc_2 , value as InMobiNative)
            }
            4 -> {
               return xa_2.a(target as xa_2 , value as Pe_2)
            }
            // Index 1 runs a search from the text field. A non-empty query hides the keyboard and
            // the results list, shows the empty layout and starts the view-model search. An empty
            // query shows the list, hides the empty layout and clears the empty adapter.
            1 -> {
                val it = value as AppCompatTextView
                val fragment = target as SearchDestinationFragment
                // The string template turns the field's text into a String, so the length check
                // below works on plain characters.
                val query = "${fragment.binding.searchEt.getText()}"
                if (query.length > 0) {
                    Analytics.logEvent("nav", "search_place")
                    fragment.hideKeyboard()
                    val binding: NavSearchBinding = fragment.binding
                    binding.searchResultRv.hide()
                    binding.emptyLayout.root.show()
                    fragment.getViewModel().search(query)
                } else {
                    val binding: NavSearchBinding = fragment.binding
                    binding.searchResultRv.show()
                    binding.emptyLayout.root.hide()
                    fragment.getEmptyAdapter().submitList(null)
                }
            }
            // Index 2 ignores the clicked view and only tells the activity about the click.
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
