package integrity

import android.app.Activity
import security.AppSignature

/** One-call check made by every screen: an app that carries no signing signature is not the installed app, and its process ends. */
object IntegrityChecker {
    @JvmStatic
    fun check(activity: Activity) {
        val signature = try {
            AppSignature.read(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        if (signature.isEmpty()) {
            AppSignature.kill()
        }
    }
}
