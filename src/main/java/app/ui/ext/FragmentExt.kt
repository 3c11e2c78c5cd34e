package app.ui.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import gps.speedometer.gpsspeedometer.odometer.R
import app.base.BaseFragment

/**
 * Hides the virtual keyboard for the current fragment.
 */
fun Fragment.hideKeyboard() {
    // Does nothing when the fragment is detached and has no activity.
    activity?.let { activity ->
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = activity.currentFocus ?: View(activity)
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Adds a back press callback that is tied to the fragment's view lifecycle.
 */
fun BaseFragment.addBackPressedCallback(onBack: () -> Any?) {
    val callback = BackPressedCallback(onBack)
    // Registering with the fragment removes the callback when the fragment itself is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    // The observer follows the view lifecycle, so the callback is disabled whenever the view is
    // paused even though the fragment still holds it.
    viewLifecycleOwner.lifecycle.addObserver(BackCallbackObserver(callback))
}

/**
 * Replaces the content of the child fragment container with the specified fragment.
 */
fun Fragment.replaceFragment(fragment: BaseFragment) {
    childFragmentManager.beginTransaction().apply {
        replace(R.id.frame_container, fragment)
        // Allowing state loss lets this run after the state is saved; the replacement can then be
        // lost if the activity is recreated.
        commitAllowingStateLoss()
    }
}

/**
 * Focuses [text] and shows the keyboard for it.
 */
fun Fragment.showKeyboard(text: AppCompatEditText) {
    activity?.let {
        val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus first, because showSoftInput needs the view to be the focused input target.
        text.requestFocus()
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }
}
