/*
 * Builds a LayerMapAddDestinationBinding from a fragment's inflated view by finding each child
 * view by id and casting it to the widget type it must have. It searches the root view first, then
 * one nested layout whose children make up the Actions group. A missing id stops the build with a
 * NullPointerException that names the resource, and a wrong type stops it with a
 * ClassCastException, so no partly filled binding is ever returned. Call it only while the
 * fragment's view exists, because requireView throws otherwise.
 */
package app.location

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.LayerMapAddDestinationBinding
import app.util.MiscUtils
import com.fenteno.framework.view.TouchableView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundClipConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundLinearLayout
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView
import kotlin.jvm.internal.Lambda
import org.osmdroid.views.MapView

/**
 * Works as a one-argument function over Fragment, and the given arity is passed to the Lambda
 * base.
 */
class BindingFactory(arity: Int) : Lambda<LayerMapAddDestinationBinding>(arity), (Fragment) -> LayerMapAddDestinationBinding {
    override fun invoke(p1: Fragment): LayerMapAddDestinationBinding {
        // requireView throws IllegalStateException if the fragment's view has not been created yet
        // or has already been destroyed.
        val source1 = p1.requireView()
        val view = source1
        // Each lookup below follows the same pattern: search under the root, cast to the expected
        // widget type, and throw with the resource's name if the id is absent.
        val source2 = MiscUtils.findChildViewById(2131296570, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296570))
        val frameLayout = source2
        val source3 = MiscUtils.findChildViewById(2131296635, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296635))
        val appCompatImageView = source3
        val source4 = MiscUtils.findChildViewById(2131297281, view) as DJRoundTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297281))
        val djRoundTextView = source4
        val source5 = MiscUtils.findChildViewById(2131297342, view) as DJRoundClipConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297342))
        val djRoundClipConstraintLayout = source5
        val source6 = MiscUtils.findChildViewById(2131297345, view) as MapView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297345))
        val mapView = source6
        val source7 = MiscUtils.findChildViewById(2131297463, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297463))
        val appCompatImageView2 = source7
        val source8 = MiscUtils.findChildViewById(2131297579, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297579))
        val appCompatImageView3 = source8
        // This stays a plain View and is not cast here, because its children are searched next;
        // the cast to DJRoundConstraintLayout comes after them.
        val source9 = MiscUtils.findChildViewById(2131297623, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297623))
        val view2 = source9
        // The following views live inside the nested layout found above
        val source10 = MiscUtils.findChildViewById(2131296663, view2) as DJRoundLinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view2.resources.getResourceName(2131296663))
        val djRoundLinearLayout = source10
        val source11 = MiscUtils.findChildViewById(2131296777, view2) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view2.resources.getResourceName(2131296777))
        val appCompatTextView = source11
        val source12 = MiscUtils.findChildViewById(2131297005, view2) as DJRoundLinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view2.resources.getResourceName(2131297005))
        val djRoundLinearLayout2 = source12
        val source13 = MiscUtils.findChildViewById(2131297306, view2) as DJRoundLinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view2.resources.getResourceName(2131297306))
        val djRoundLinearLayout3 = source13
        val source14 = MiscUtils.findChildViewById(2131297410, view2) as DJRoundLinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view2.resources.getResourceName(2131297410))
        val djRoundLinearLayout4 = source14
        val source15 = MiscUtils.findChildViewById(2131297895, view2) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view2.resources.getResourceName(2131297895))
        val appCompatTextView2 = source15
        // Throws ClassCastException if the nested layout itself is not a DJRoundConstraintLayout,
        // even when all its children were found.
        val searchLaneLayout = view2 as DJRoundConstraintLayout
        // Puts the four round linear layouts into the Actions binding, in the order they were
        // looked up.
        val layoutBinding = LayerMapAddDestinationBinding.Actions(djRoundLinearLayout, djRoundLinearLayout2, djRoundLinearLayout3, djRoundLinearLayout4)
        // If no view has this id, the build stops here, the same as for the other lookups.
        val source16 = MiscUtils.findChildViewById(2131297660, view) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297660))
        // The root must be a TouchableView; any other root type throws ClassCastException here,
        // after every child lookup has already succeeded.
        val rootView = view as TouchableView
        // The arguments must follow the binding constructor's parameter order: frame, first image,
        // round text, map, second and third images, then the Actions group.
        return LayerMapAddDestinationBinding(frameLayout, appCompatImageView, djRoundTextView, mapView, appCompatImageView2, appCompatImageView3, layoutBinding)
    }
}
