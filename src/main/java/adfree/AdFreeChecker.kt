package adfree

import android.content.Context
import android.provider.Settings

/** No ads on Firebase Test Lab devices, so automated runs never click an ad. */
object AdFreeChecker {
    @JvmStatic
    fun isAdFree(context: Context): Boolean =
        "true" == Settings.System.getString(context.contentResolver, "firebase.test.lab")
}
