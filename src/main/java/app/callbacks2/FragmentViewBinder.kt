/*
 * Builds the transport-selector layer binding from a fragment's existing view. Each listed id is
 * looked up under the root with MiscUtils.findNestedView. A missing id throws NullPointerException
 * naming the resource, so a layout that lacks any of these views fails at bind time instead of
 * later. Eleven of the found views go to the binding constructor, and the other twelve are only
 * checked for presence and then dropped.
 */
package app.callbacks2

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import gps.speedometer.gpsspeedometer.odometer.databinding.LayerLocationTransportSelectorBinding as FragmentBinding
import app.util.MiscUtils
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view.TransportModeSelector
import gps.speedometer.gpsspeedometer.odometer.view.DistanceDigitalView
import gps.speedometer.gpsspeedometer.odometer.view.DurationDigitalView
import gps.speedometer.gpsspeedometer.odometer.view.NoPaddingTextView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout
import kotlin.jvm.internal.Lambda

/**
 * arity is handed to Lambda unchanged, and invoke always takes exactly one Fragment.
 */
class FragmentViewBinder(arity: Int) : Lambda<FragmentBinding>(arity), Function1<Fragment, FragmentBinding> {
    override fun invoke(fragment: Fragment): FragmentBinding {
        // requireView throws IllegalStateException when the fragment has no view, for example
        // before onCreateView returns or after onDestroyView, so this binder must run while the
        // view exists.
        val rootView = fragment.requireView()
        // Views that are only checked for presence, in layout order
        (MiscUtils.findNestedView(2131296424, rootView) as ConstraintLayout?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296424)
        )
        (MiscUtils.findNestedView(2131296425, rootView) as Flow?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296425)
        )
        (MiscUtils.findNestedView(2131296426, rootView) as AppCompatTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296426)
        )
        // The cast runs before the null check. A view that exists with the wrong class therefore
        // throws ClassCastException rather than the missing-view NullPointerException.
        val titleView = (MiscUtils.findNestedView(2131296427, rootView) as AppCompatTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296427)
        )
        val iconView = (MiscUtils.findNestedView(2131296454, rootView) as AppCompatImageView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296454)
        )
        (MiscUtils.findNestedView(2131296693, rootView) as DJRoundConstraintLayout?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296693)
        )
        // Like titleView and infoView, this is an AppCompatTextView. Its place in the constructor
        // call, not its type, decides which binding field it fills.
        val labelView = (MiscUtils.findNestedView(2131296694, rootView) as AppCompatTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296694)
        )
        (MiscUtils.findNestedView(2131296773, rootView) as AppCompatImageView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296773)
        )
        val infoView = (MiscUtils.findNestedView(2131296775, rootView) as AppCompatTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296775)
        )
        // The custom digit views must be those exact classes or subclasses, or the cast fails.
        val distanceView = (MiscUtils.findNestedView(2131296797, rootView) as DistanceDigitalView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296797)
        )
        val valueView = (MiscUtils.findNestedView(2131296803, rootView) as NoPaddingTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296803)
        )
        // divider is kept as a plain View with no cast, so any view class under this id is
        // accepted.
        val divider: View = MiscUtils.findNestedView(2131296807, rootView) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131296807)
        )
        (MiscUtils.findNestedView(2131297317, rootView) as DJRoundConstraintLayout?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297317)
        )
        (MiscUtils.findNestedView(2131297462, rootView) as DJRoundConstraintLayout?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297462)
        )
        (MiscUtils.findNestedView(2131297605, rootView) as AppCompatTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297605)
        )
        (MiscUtils.findNestedView(2131297606, rootView) as AppCompatTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297606)
        )
        val actionIcon = (MiscUtils.findNestedView(2131297712, rootView) as AppCompatImageView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297712)
        )
        // actionLayout is the only one of the four DJRoundConstraintLayout lookups that is kept.
        // The other three are checked and discarded.
        val actionLayout = (MiscUtils.findNestedView(2131297765, rootView) as DJRoundConstraintLayout?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297765)
        )
        (MiscUtils.findNestedView(2131297766, rootView) as AppCompatTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297766)
        )
        (MiscUtils.findNestedView(2131297775, rootView) as AppCompatImageView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297775)
        )
        (MiscUtils.findNestedView(2131297854, rootView) as LinearLayout?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297854)
        )
        val durationView = (MiscUtils.findNestedView(2131297855, rootView) as DurationDigitalView?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297855)
        )
        // The last lookup: if it passes, all twenty-three ids are present with their expected
        // types.
        val modeSelector = (MiscUtils.findNestedView(2131297887, rootView) as TransportModeSelector?) ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(2131297887)
        )
        // The root must be a ConstraintLayout
        rootView as ConstraintLayout
        // The arguments are positional, so their order must match the binding constructor.
        // Swapping two views of the same type, such as the text views, would still compile but
        // bind the wrong views.
        return FragmentBinding(
            titleView, iconView, labelView, infoView, distanceView, valueView,
            divider, actionIcon, actionLayout, durationView, modeSelector
        )
    }
}
