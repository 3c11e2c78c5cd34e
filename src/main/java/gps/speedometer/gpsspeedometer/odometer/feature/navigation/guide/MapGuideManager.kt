/*
 * Shows a map guide dialog when the host activity starts, gated by a remote setting. The
 * constructor registers the manager as an observer of the host's lifecycle registry. On each start
 * it checks the setting and whether a dialog is already showing, and if needed launches a task in
 * the host's scope with the stored guide list. Destruction runs release, which dismisses the
 * dialog, unregisters and empties the list.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.guide

import android.content.Context
import android.text.TextUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b
import unnamed.CoroutineCalls
import unnamed.CoroutineTask
import unnamed.GuideStore
import unnamed.HostActivity
import unnamed.LifecycleCallbacks
import unnamed.LifecycleProvider
import unnamed.MapGuideDialog
import unnamed.OwnerScopes
import unnamed.RemoteSettings

class MapGuideManager(
    val context: Context,
    val host: HostActivity,
    guides: List<*>
) : LifecycleCallbacks {

    var guideDialog: MapGuideDialog? = null
    /**
     * The guides are copied into a new list, so clearing it in release leaves the caller's list
     * untouched.
     */
    val guideStore = GuideStore(ArrayList(guides))

    init {
        host.lifecycleRegistry.addObserver(this)
    }

    fun release() {
        guideDialog?.dismiss()
        guideDialog = null
        // Any error from removal is swallowed so the store is still cleared afterwards.
        try {
            host.lifecycleRegistry.removeObserver(this)
        } catch (e: Throwable) {
        }
        guideStore.items.clear()
    }

    override fun onStart(owner: LifecycleProvider) {
        val list = guideStore.items
        val onLink = b(3)

        // Only the exact string "true" enables the guide; a missing setting falls back to "false".
        if (TextUtils.equals("true", RemoteSettings.getString("show_map_guide", "false"))) {
            val dialog = guideDialog
            // Skips the launch while a guide dialog is visible, so repeated starts do not stack
            // dialogs.
            if (dialog == null || !dialog.isShowing) {
                CoroutineCalls.launch(OwnerScopes.coroutineScope(host), null, CoroutineTask(this, list, onLink, null, 26), 3)
            }
        }
    }

    override fun onDestroy(owner: LifecycleProvider) {
        release()
        // Also unregisters from the owner's lifecycle, which can differ from the host registry
        // that release already handled.
        owner.lifecycle.removeObserver(this)
    }
}
