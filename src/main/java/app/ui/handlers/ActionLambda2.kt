/*
 * A single callback that switches on kind to run one of five unrelated actions, casting its stored
 * target and its argument to whatever that branch expects. Kinds 0 to 3 react to a Boolean on the
 * splash screen, start navigation, tint link text and open a fixed privacy page. Any other kind
 * deletes a common_locations row whose id is the target string.
 */
package app.ui.handlers

import android.content.Intent
import android.text.TextPaint
import androidx.sqlite.db.SupportSQLiteDatabase
import app.location.AddDestinationLayerFragment
import app.navigation2.AddDestinationState
import app.navigation2.ValueMapper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.UrlOpener
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.NavigationActivity

/**
 * A kind that does not match the runtime types of target or p fails with ClassCastException at the
 * first cast.
 */
class ActionLambda2(val target: Any?, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                if (p as Boolean) {
                    val activity = target as SplashActivity
                    // Only a true value while a retry is pending continues; other emissions do
                    // nothing.
                    if (activity.pendingRetry) {
                        activity.showConsentThenGo(activity)
                        // Observers are removed after the first handled true, so showConsentThenGo
                        // is not triggered again by this LiveData.
                        activity.windowFocusState.removeObservers(activity)
                    }
                }
            }
            1 -> {
                val st = p as AddDestinationState
                val f = target as AddDestinationLayerFragment
                // The positions are checked on the view model's current state, while the extras
                // are taken from the emitted st.
                val s = f.navViewModel.state.flow.value as AddDestinationState
                if (s.startPosition!=null && s.endPosition!=null) {
                    val context = f.requireContext()
                    val intent = Intent(context, NavigationActivity::class.java)
                    intent.putExtra("extra_transport_type", st.currentTransportType)
                    intent.putExtra("extra_start_position", st.startPosition)
                    intent.putExtra("extra_end_position", st.endPosition)
                    context.startActivity(intent)
                    f.navViewModel.dispatch(ValueMapper(0))
                }
            }
            2 -> {
                val ds = p as TextPaint
                ds.color = (target as IapTest119Activity).getColor(R.color.blueColor)
            }
            3 -> {
                p as String
                (target as UrlOpener).open("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
            }
            else -> {
                val connection = p as SupportSQLiteDatabase
                val sql = "DELETE FROM common_locations WHERE id = ?"
                val stmt = connection.compileStatement(sql)
                try {
                    // A null target binds SQL NULL, and because id = NULL never matches in SQL,
                    // nothing is deleted.
                    val str = target as String?
                    if (str == null) {
                        stmt.bindNull(1)
                    } else {
                        stmt.bindString(1, str)
                    }
                    stmt.execute()
                } finally {
                    // The compiled statement is closed even when binding or execute throws.
                    stmt.close()
                }
            }
        }
    }

}
