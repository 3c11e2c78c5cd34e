/*
 * Acts as a no-argument function whose result depends on the kind fixed at construction: 0 returns
 * the current move mode, 1 to 4 call the imported accessors, 5 returns Unit, others return an
 * ActivityManager.
 */
package app.settings.dialog

import android.app.ActivityManager
import common.AppSettings
import com.inmobi.media.Ab_2
import com.inmobi.media.Oi
import com.inmobi.media.bk
import com.inmobi.media.z5_2

class DependencyFactory(val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when(kind) {
        0 -> AppSettings.current.moveMode
        1 -> Ab_2.a()
        2 -> Oi.a()
        3 -> bk.c()
        4 -> z5_2.a()
        5 -> Unit
        else -> com.moloco.sdk.internal.android_context.b_2.a(null)
            .getSystemService("activity") as ActivityManager
    }
}
