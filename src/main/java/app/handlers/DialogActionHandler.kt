package app.handlers

import android.content.Intent
import app.callbacks2.PermissionAssetLoader
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity

/** A dialog's confirm button, by kind: 3 (LimitReachedDialog of the route-planning layer) opens the premium screen. */
class DialogActionHandler(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                val context = (target as PermissionAssetLoader).Z()
                context.startActivity(Intent(context, IapTest119Activity::class.java))
            }
        }
    }
}
