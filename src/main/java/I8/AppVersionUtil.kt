/*
 * Reads this app's version code from the package manager, or returns -1 if the lookup throws.
 */
package I8

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The installed version code of this app. */
object AppVersionUtil {

    @JvmStatic
    fun currentVersionCode(context: Context): Int = try {
        // toInt drops the long code's upper bits.
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
    } catch (e: Exception) {
        -1
    }
}
