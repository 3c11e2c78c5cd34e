package app.callbacks2

import android.content.Context
import app.navigation2.NavigationViewModel

/**
 * The route-planning layer that kind 0 of the merged callbacks here acts on (FragmentActionHandler,
 * ViewActionHandler, ViewClickHandler, ResultCallback2): its transport mode, view model, panel and
 * navigation start. No screen of this build is one, so those kinds are never created.
 */
interface PermissionAssetLoader {
    val mode: Int
    fun getNavViewModel(): NavigationViewModel
    fun launchNavigation()
    fun updatePanel(show: Boolean)
    fun Z(): Context
}
