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
import app.text.StringFormatter

class GuideBubbleObserver(
    val context: Context,
    fragment: AddDestinationLayerFragment,
    views: List<View>
) : DefaultLifecycleObserver {

    val viewsHolder = ViewsHolder(views)
    var dialog: GuideBubbleDialog? = null

    init {
        // Registers this observer with the fragment's lifecycle.
        fragment.P.a(this)
    }

    override fun b(owner: LifecycleOwner) {
        val nnViews = viewsHolder.views
        val dismissAction = DismissAction(0)
        // The debug flag bypasses both the server switch and the already-shown check.
        if (!DebugConfig.isDebugAlwaysShowMapGuideDialogs()) {
            val showSwitch = PreferenceUtil.getString("show_map_guide", "false")
            Logger.tag("ExtendsServerData").debug(showSwitch)
            // Only the exact string "true" enables the guide; a missing value defaults to "false".
            if (!TextUtils.equals("true", showSwitch)) {
                return
            }
        }

        if (!DebugConfig.isDebugAlwaysShowMapGuideDialogs()) {
            val shownBefore = GuideStore.showedMapGuidePref
            if (shownBefore) {
                return
            }
        }

        // A bubble already showing is not replaced, which prevents duplicates.
        dialog?.let { existing ->
            if (existing.isShowing) {
                return
            }
        }

        val newDialog = GuideBubbleDialog(context)
        newDialog.onDismiss = ActionWrapper(this, dismissAction)
        // Fewer anchors than steps fails fast, because each step needs its own anchor.
        if (nnViews.size < newDialog.minViews) {
            val s = StringFormatter.concat(nnViews.size, "锚点视图数量(", ")必须大于等于引导步骤数量(", newDialog.minViews, ")")
            throw IllegalArgumentException(s.toString())
        }
        newDialog.anchorViews.clear()
        // Extra anchors beyond the step count are dropped.
        newDialog.anchorViews.addAll(nnViews.take(newDialog.minViews))
        newDialog.show()
        dialog = newDialog
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dialog?.dismiss()
        dialog = null
        // The observer removes itself so the finished lifecycle holds no reference to it.
        owner.lifecycle.c(this)
    }
}
