/*
 * Wraps three callbacks in one untyped function, where kind picks the branch and target is the
 * receiver. The first constructor takes kind from the caller, and the second always sets kind 1.
 * Kind 0 launches ApplyChangedPreference with the boolean on the SettingsActivity's lifecycle
 * scope. Kind 1 returns h_2.c for the list and target. Any other kind passes a notify click to the
 * MainAppBarView's listener, if one is set.
 */
package app.ui.handlers

import android.view.KeyEvent
import com.moloco.sdk.common_adapter_internal.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.h_2
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity.PreferenceHandler.ChangeListener.ApplyChangedPreference
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import gps.speedometer.gpsspeedometer.odometer.view.NotifyImageView
import kotlinx.coroutines.launch

// One shared callback class; kind selects which callback this instance serves.
class CallbackLambda : (Any?) -> Any? {
    val kind: Int
    val target: Any?

    constructor(callback: KeyEvent.Callback, kind: Int) {
        this.kind = kind
        target = callback
    }

    /**
     * The handler argument is not kept; only b becomes target, and it must be an a_2 when invoked.
     */
    constructor(handler: h_2, b: a_2) {
        kind = 1
        target = b
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val enabled = p1 as Boolean
                (target as SettingsActivity).lifecycleScope.launch(
                    block = ApplyChangedPreference(enabled, target, null)
                )
                return Unit
            }
            1 -> {
                val events = p1 as List<*>
                return h_2.c(events, target as a_2)
            }
            else -> {
                val view = p1 as NotifyImageView
                (target as MainAppBarView).appBarListener?.onNotifyClick()
                return Unit
            }
        }
    }
}
