package app.diagnostics

import android.content.pm.PackageManager
import android.util.Log
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * <pre>
 * <b>@description：</b> 异常捕获处理器<br></br>
 */
class CrashHandler(val application: BaseApplication) : Thread.UncaughtExceptionHandler {
    /**
     * Captured once in init before this handler is installed, so the crash can still be passed on
     * to the previous handler afterwards.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler?

    override fun uncaughtException(t: Thread, e: Throwable) {
        // The report is written on this thread before the default handler is called, so it is
        // finished before the process ends.
        try {
                val map: LinkedHashMap<String, String> = LinkedHashMap()
                collectAppInfo(map)
                reportCrash(e, map)
        } catch (ex: Throwable) {
                Log.e("CrashManager", ex.message.orEmpty())
        }
        //调用系统原有机制处理
        defaultHandler?.uncaughtException(t, e)
    }

    /**
     * 收集程序崩溃的信息
     */
    private fun collectAppInfo(map: LinkedHashMap<String, String>) {
        val pm = application.packageManager
        // The map is always new here, so clearing it only matters if a map is ever reused.
        map.clear()
        try {
            val mPackInfo = pm.getPackageInfo(application.packageName, PackageManager.GET_ACTIVITIES)
            val versionName = mPackInfo.versionName ?: "null"
            // Stringifies the legacy int version code; the trailing empty string adds nothing.
            val versionCode = mPackInfo.versionCode.toString() + ""
            map["versionName"] = versionName
            map["versionCode"] = versionCode
            map["crashTime"] = currentDateTime()
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails the map stays empty and the report has only the stack
            // trace.
            Log.e("CrashManager", e.message.orEmpty())
        }
    }

    /**
     * 报告程序崩溃的信息
     */
    private fun reportCrash(e: Throwable, map: LinkedHashMap<String, String>) {
        val sb = StringBuffer()
        sb.append("------------------crash----------------------\r\n")
        for ((key, value) in map) {
            sb.append("$key=$value\r\n")
        }
        val result = StringWriter()
        val printWriter = PrintWriter(result)
        e.printStackTrace(printWriter)
        // printStackTrace already includes the cause chain, so each cause appears once.
        printWriter.close()
        val s = sb.append(result.toString()).append("\r\n-------------------end-----------------------\r\n").toString()
        // Appended on this thread, not through AppLog's background writer, so the line (in
        // AppLog's form) is on disk before the default handler ends the process.
        rotateTempLog(application)
        File(application.cacheDir.absolutePath + "/feedback_temp.log").appendText(currentTime() + " : [4] " + s + "\n")
    }

    init {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }
}
