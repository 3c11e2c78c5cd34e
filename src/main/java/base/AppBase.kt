package base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/** Base of the app's Application: tells whether this process is the main one, where startup runs. */
open class AppBase : Application() {

    /** True in the main process (its name is the package name); other processes skip app startup. */
    fun shouldInitialize(): Boolean {
        val name = processName() ?: return true
        return name == packageName
    }

    private fun processName(): String? {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
