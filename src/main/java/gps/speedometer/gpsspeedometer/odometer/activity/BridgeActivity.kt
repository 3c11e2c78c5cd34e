/*
 * Turns a tap on the permanent notification bar into navigation inside the app. The action code
 * from the launching intent picks which analytics events are logged. The activities currently in
 * ActivityStack then decide what happens next: a fresh launch through SplashActivity, doing
 * nothing, clearing everything above MainV20Activity and posting the action on EventBus, or
 * storing it in pendingPage. Every path ends in finish().
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.handlers.BaseIapActivity
import app.analytics.Analytics
import app.ui.handlers.LambdaDispatcher
import base.EventBus
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import logging.Logger
import stack.ActivityStack

class BridgeActivity : AppCompatActivity() {

    /**
     * The intent is read lazily on first use in onCreate, not at construction. A missing extra
     * gives -1, which matches no analytics branch but is still passed on.
     */
    val actionLazy: Lazy<Int> = lazy { intent.getIntExtra("extra_bridge_action", -1) }
    val action get() = actionLazy.value

    override fun finish() {
        super.finish()
        // Removing the transition lets the bridge open and close with no visible animation.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // disable it!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only codes 0 to 3 log events, each one a first-time event plus a repeat event. Any other
        // value logs nothing.
        when (action) {
            0 -> {
                Analytics.logFirst("permanent_notibar_gauge_click_first")
                Analytics.logEvent("gauge", "permanent_notibar_gauge_click")
            }
            1 -> {
                Analytics.logFirst("permanent_notibar_digital_click_first")
                Analytics.logEvent("gauge", "permanent_notibar_digital_click")
            }
            2 -> {
                Analytics.logFirst("permanent_notibar_map_click_first")
                Analytics.logEvent("gauge", "permanent_notibar_map_click")
            }
            3 -> {
                Analytics.logFirst("permanent_notibar_settings_click_first")
                Analytics.logEvent("gauge", "permanent_notibar_settings_click")
            }
        }

        Logger.tag("activityTask").log(ActivityStack.activities.joinToString { it.javaClass.simpleName })
        Logger.tag("notify_log").log("action = $action")

        // If this is the task root, no other activity shares the task, so the app is started
        // through SplashActivity and the action is carried along in the extra.
        if (isTaskRoot) {
            startActivity(Intent(this, SplashActivity::class.java).apply {
                putExtra("extra_bridge_action", this@BridgeActivity.action)
            })
        } else if (hasActivityOf(BaseIapActivity::class.java)) {
            finish()
            return
        } else if (hasActivityOf(MainV20Activity::class.java)) {
            val top = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
            // When a purchase screen is on top, nothing is closed and nothing is posted.
            if (top !is BaseIapActivity) {
                LambdaDispatcher.dispatch {
                    ActivityStack.activities.filterNot { it is MainV20Activity }.forEach { it.finish() }
                }
                // Listeners on "notify_log" get the action code. The closing of the other
                // activities is queued through LambdaDispatcher.
                EventBus.post("notify_log", action)
            }
        } else {
            // No main screen exists yet, so the action is kept until something reads
            // pendingPage.
            pendingPage = action
        }

        finish()
    }

    companion object {

        @JvmStatic
        fun hasActivityOf(activityClass: Class<*>): Boolean {
            // This matches the exact class or any subclass, so asking for BaseIapActivity also
            // finds its subclasses.
            return ActivityStack.activities.any { it.javaClass == activityClass || activityClass.isAssignableFrom(it::class.java) }
        }

        @JvmField
        var pendingPage: Int? = null
    }
}
