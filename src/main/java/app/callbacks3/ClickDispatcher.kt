/*
 * Routes clicks by kind. The cases are closing the subscription screen with analytics, handing the
 * view to Xg.e or fax.c, starting one of a choice panel's two animations, or opening
 * text-to-speech settings from the language step. Each branch casts target with as, so a target of
 * the wrong type for its kind throws ClassCastException.
 */
package app.callbacks3

import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import android.view.View
import app.settings2.AppPreferences
import app.setup.BaseStepFragment
import app.setup.LanguageStepFragment
import app.subscription.SubscriptionSku
import app.tts.TtsManager
import com.bytedance.sdk.openadsdk.common.fax
import com.inmobi.media.Xg
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import app.analytics.Analytics as EventLogger
import app.analytics.Analytics
import ui.ChoicePanel

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Analytics.logEvent("sub_close_click" + "_first")
                Analytics.logCategoryEvent("subscription", "sub_close_click")
                // An empty key is loaded from preferences and kept on SubscriptionSku, so later
                // calls skip the read.
                if (SubscriptionSku.versionKey.length == 0) {
                    SubscriptionSku.versionKey = AppPreferences.instance.readSkuGroup()
                }
                // For example, "Y2" logs sub_close_click_2, and any unknown or still empty key
                // logs sub_close_click_-1.
                val planIndex = when (SubscriptionSku.versionKey) {
                    "Y1" -> 1
                    "Y2" -> 2
                    "Y3" -> 3
                    else -> -1
                }
                EventLogger.log("sub_close_click_$planIndex")
                (target as IapTest119Activity).onBackPressed()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                Xg.e(target as Function1<View, Unit>, view)
            }
            2 -> {
                fax.c(target as fax, view)
            }
            3 -> {
                val panel = target as ChoicePanel
                // Both animations are reset first so only the clicked view's animation runs; a
                // view with neither id leaves both reset.
                panel.resetAnimations()
                if (view.id == 2131296884) {
                    panel.firstAnimation.start()
                } else if (view.id == 2131296883) {
                    panel.secondAnimation.start()
                }
            }
            else -> {
                val fragment: BaseStepFragment = target as LanguageStepFragment
                val activity = fragment.getHostActivity()
                // Without a host activity the click does nothing; otherwise the step moves to
                // waiting and the fragment shown is refreshed.
                if (activity != null) {
                    TtsManager.openTtsSettings(activity)
                    activity.step = TTSNotFoundActivity.Step.STEP2_WAITING
                    activity.updateFragment()
                }
            }
        }
    }
}
