package security

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Reads the app's signing signature from the PackageManager, the way app/ui/FunctionDispatcher
 * does; the guard classes compare slices of it with the values compiled into the screens.
 */
object AppSignature {

    /** The hex chars of the package's signing certificate(s), or "" when none can be read. */
    @SuppressLint("PackageManagerGetSignatures")
    @Suppress("DEPRECATION")
    @JvmStatic
    fun read(context: Context): String {
        return try {
            val signatures = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            val builder = StringBuilder()
            signatures?.forEach { builder.append(it.toCharsString()) }
            builder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /** Ends the process: the app is not the one that was signed. */
    @JvmStatic
    fun kill() {
        Process.killProcess(Process.myPid())
    }
}
