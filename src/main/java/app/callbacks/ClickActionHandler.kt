/*
 * A one-argument function object whose actionType, fixed when it is built, picks the branch that
 * runs on each invoke. The stored fragment and the argument are cast to the types that branch
 * expects, and a mismatch throws ClassCastException. Branch 0 saves a clicked history record and
 * notifies the fragment. Branch 1 logs analytics and restores purchases. Branch 4 starts the
 * battery permission guide and stores a preference. Every value above 4 calls Room's
 * createOpenHelper by reflection.
 */
package app.callbacks

import android.view.View
import android.widget.TextView
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import app.navigation2.SaveRecordCoroutine
import app.permission.PermissionPrefs
import app.settings2.PermissionProtectStore
import com.inmobi.media.Ln
import com.inmobi.media.oi
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.w0_2
import kotlinx.coroutines.launch
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119SplashIapActivity
import app.analytics.Analytics
import permission.ui.PermissionDialog
import app.model.CommonLocationModel

class ClickActionHandler(
    private val fragment: Any,
    private val actionType: Int
) : (Any?) -> Any? {
    /**
     * Returns whatever the chosen branch produces: the callee's result in branches 0, 1, 2 and the
     * last one, and Unit in branches 3 and 4.
     */
    override fun invoke(p1: Any?): Any? {
        when (actionType) {
            0 -> {
                val model = p1 as CommonLocationModel
                val historyFragment = fragment as BaseHistoryFragment
                val viewModel = historyFragment.getViewModel()
                // The save is handed to the view model before the subclass is notified, always
                // with page index 0.
                viewModel.execute(SaveRecordCoroutine(viewModel, model, null))
                return historyFragment.onHistoryItemChanged(0, model)
            }

            1 -> {
                // The argument must be a TextView, or the cast throws before any analytics are
                // logged.
                val actionView = p1 as TextView
                Analytics.logEvent("subscription", "sub_restore_click")
                return (fragment as Test119SplashIapActivity).restorePurchases()
            }

            2 -> {
                return Ln.a(fragment as View, p1 as oi)
            }

            3 -> {
                val clickThroughUrl = p1 as String
                val handler = (fragment as w0_2).e
                val builder = q_2.ClickThrough
                val clickBlock = n_2(handler, builder, null)
                handler.b.launch(block = clickBlock)
                val presenter = handler.d
                // When this is null the URL is not forwarded, but the launched block above has
                // already started.
                if (presenter != null) {
                    presenter.a(clickThroughUrl)
                }
                return Unit
            }

            4 -> {
                val view = p1 as TextView
                Analytics.logSimpleEvent("battery_allow_first")
                Analytics.logEvent("battery", "battery_allow")
                val dialog = fragment as PermissionDialog
                val context = dialog.callback
                // With a null callback, branch 4 only logs the two analytics events.
                if (context != null) {
                    val helper = dialog.statusLazy.value
                    // Both results are reset to null before the guide starts.
                    helper.guideShownResult.value = null
                    helper.progressResult.value = null
                    helper.startPermissionGuide(context, helper.protectInfo, -1)
                    val prefs = PermissionPrefs.getInstance()
                    try {
                        // commit writes synchronously; any failure is printed, and the check below
                        // still runs.
                        val editor = prefs.getPreferences(context).edit()
                        editor.putBoolean("has_apply_protect_permission", true)
                        editor.commit()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // The status is read again after the guide has started and the flag has been
                    // written, and the battery allowance is marked only if no protect permission
                    // is still needed.
                    val helper2 = dialog.statusLazy.value
                    if (!helper2.needsProtectPermission()) {
                        PermissionProtectStore.markBatteryWhiteAllowed()
                    }
                }
                return Unit
            }

            else -> {
                // All actionType values above 4 end up here. Room's createOpenHelper is protected,
                // so it is reached through reflection.
                val createOpenHelper = RoomDatabase::class.java.getDeclaredMethod("createOpenHelper", DatabaseConfiguration::class.java)
                createOpenHelper.isAccessible = true
                // Exceptions thrown inside createOpenHelper come back wrapped in
                // InvocationTargetException.
                return createOpenHelper.invoke(fragment as RoomDatabase, p1 as DatabaseConfiguration)
            }
        }
    }
}
