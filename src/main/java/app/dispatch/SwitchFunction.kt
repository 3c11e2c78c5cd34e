/*
 * Single-argument function chosen by kind: 0 returns the result of Ue_2.a for a map entry, 1 gives
 * a semantics receiver a fixed content description and test tag, and any other kind registers a
 * RequestHookHandler for RequestHook on a plugin builder; the last two return Unit.
 */
package app.dispatch

import com.inmobi.media.Ue_2
import pluginapi.ClientPluginBuilder
import plugins.RequestHook
import plugins.RequestHookHandler
import semantics.SemanticsReceiver
import semantics.setContentDescription
import semantics.setTestTag

class SwitchFunction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> Ue_2.a(p1 as kotlin.collections.Map.Entry<Any?, Any?>)
            1 -> {
    val crashlyticsReport: SemanticsReceiver = p1 as SemanticsReceiver
    crashlyticsReport.setContentDescription("mute_button")
    crashlyticsReport.setTestTag("mute_button")
    kotlin.Unit
}
            else -> {
    val jsonObject: ClientPluginBuilder = p1 as ClientPluginBuilder
    jsonObject.on(RequestHook, RequestHookHandler(jsonObject, null))
    kotlin.Unit
}
        }
    }
}
