/*
 * The map guide follows a fragment's lifecycle: it registers itself in init, tries to show the
 * guide on each resume and cleans up on destroy. On resume the checks run in order. The stored
 * switch must be "true" and the guide must not have been shown before, though debug builds skip
 * both checks. No dialog may already be showing. The first minViews anchors are copied into a new
 * GuideBubbleDialog whose onDismiss records the guide as shown.
 */
package app.actions

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import prefs.PreferenceUtil
import app.location.AddDestinationLayerFragment
import logging.Logger
import app.settings2.DebugConfig
import app.settings2.GuideStore

class GuideBubbleObserver(
    val context: Context,
    fragment: AddDestinationLayerFragment,
    views: List<View>
) : DefaultLifecycleObserver {

    /** The anchors of the guide's steps: the search bar, then the common places. */
    val anchors = views
    /**
     * This holds the dialog currently shown; it is cleared by the dialog's onDismiss and by
     * onDestroy.
     */
    var dialog: GuideBubbleDialog? = null

    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        val nnViews = anchors
        if (!DebugConfig.isDebug()) {
            // The default is "false", so a missing value counts as off; only the exact text "true"
            // passes, and "TRUE" does not.
            val showSwitch = PreferenceUtil.getString("show_map_guide", "false")
            Logger.tag("ExtendsServerData").debug(showSwitch)
            if (!TextUtils.equals("true", showSwitch)) {
                return
            }
        }

        if (!DebugConfig.isDebug()) {
            val shownBefore = GuideStore.showedMapGuide
            if (shownBefore) {
                return
            }
        }

        // Repeated resumes while the bubble is visible don't stack a second dialog.
        dialog?.let { existing ->
            if (existing.isShowing) {
                return
            }
        }

        val newDialog = GuideBubbleDialog(context)
        // (ActionWrapper kind 0:) once finished the guide is marked shown and never comes again.
        newDialog.onDismiss = {
            GuideStore.showedMapGuide = true
            dialog = null
        }
        // With minViews 2, passing 1 view throws from onResume; extra views beyond 2 are dropped
        // by take.
        if (nnViews.size < newDialog.minViews) {
            throw IllegalArgumentException("anchor views (" + nnViews.size + ") must be at least the guide steps (" + newDialog.minViews + ")")
        }
        newDialog.anchorViews.clear()
        newDialog.anchorViews.addAll(nnViews.take(newDialog.minViews))
        newDialog.show()
        dialog = newDialog
    }

    /**
     * dismiss here does not run onDismiss, so a destroyed fragment does not mark the guide as
     * shown.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dialog?.dismiss()
        dialog = null
        owner.lifecycle.removeObserver(this)
    }
}
