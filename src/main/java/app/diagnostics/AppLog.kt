package app.diagnostics

import android.app.Application
import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal fun currentTime(): String {
    val calendar = Calendar.getInstance()
    return "${calendar[Calendar.HOUR_OF_DAY].twoDigits()}:${calendar[Calendar.MINUTE].twoDigits()}:${calendar[Calendar.SECOND].twoDigits()}.${calendar[Calendar.MILLISECOND].threeDigits()}"
}

internal fun currentDateTime(): String {
    val calendar = Calendar.getInstance()
    return "${calendar[Calendar.YEAR]}.${(calendar[Calendar.MONTH] + 1).twoDigits()}.${calendar[Calendar.DAY_OF_MONTH].twoDigits()} ${calendar[Calendar.HOUR_OF_DAY].twoDigits()}:${calendar[Calendar.MINUTE].twoDigits()}:${calendar[Calendar.SECOND].twoDigits()}.${calendar[Calendar.MILLISECOND].threeDigits()}"
}

internal fun Int.twoDigits(): String = if (this > 9) this.toString() else "0$this"
internal fun Int.threeDigits(): String = if (this > 99) this.toString() else (if (this > 9) "0" else "00") + this

// .stored in cache folder
internal fun rotateTempLog(context: Context) {
    val tempLogFile = File(context.applicationContext.cacheDir.absolutePath + "/feedback_temp.log")
    if (tempLogFile.exists()) {
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(tempLogFile)
            if (fis.available() / 1024 > 5000) {
                // file is too large
                tempLogFile.delete()
                tempLogFile.createNewFile()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            fis?.close()
        }
    } else {
        tempLogFile.createNewFile()
    }
}

private val logDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

internal fun Application.logToFile(msg: String, timeOnly: Boolean = true, addDateTime: Boolean = true) {
    val stamp = if (addDateTime) (if (timeOnly) currentTime() else currentDateTime()) else ""
    GlobalScope.launch(logDispatcher) {
        var fos: FileOutputStream? = null
        try {
            // log rotation
            try {
                rotateTempLog(this@logToFile)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            // append to file
            val logFile = File(applicationContext.cacheDir.absolutePath + "/feedback_temp.log")
            if (logFile.exists()) {
                fos = FileOutputStream(logFile, true) // true - means: "append"
                val logline = (stamp + " : " + msg + "\n").toByteArray(Charsets.UTF_8)
                fos.write(logline)
                fos.flush()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            fos?.close()
        }
    }
}

internal fun createEncryptedLog(context: Context, logFile: File): File? {
    try {
        val feedbackFolder = File(context.applicationContext.cacheDir.absolutePath + "/feedback")

        if (!feedbackFolder.exists()) {
            try {
                feedbackFolder.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val encryptedLogFile = File(feedbackFolder.absolutePath + "/feedback.log")

        if (encryptedLogFile.exists()) {
            encryptedLogFile.delete()
        }

        encryptedLogFile.createNewFile()

        return encryptFile(logFile, encryptedLogFile)
    } catch (t: Throwable) {
        t.printStackTrace()
    }

    return null
}

/**
 * The app's debug log: one timestamped line a call, appended to cacheDir/feedback_temp.log (see
 * [logToFile]); the file goes with a feedback mail. The category number callers pass is kept in
 * the line.
 */
object AppLog {
    /** The application the last call logged for; [log] without a context writes to it. */
    @Volatile
    private var app: Application? = null

    @JvmField
    val instance: AppLog = this

    @JvmStatic
    fun getInstance(): AppLog = this

    /** Logs [msg] with the time only or the full date ([timeOnly]), or with no stamp. */
    @JvmStatic
    fun log(context: Context, timeOnly: Boolean, addDateTime: Boolean, msg: String) {
        val app = context.applicationContext as? Application ?: context as? Application ?: return
        this.app = app
        app.logToFile(msg, timeOnly, addDateTime)
    }

    @JvmStatic
    @JvmOverloads
    fun log(context: Context, msg: String, category: Int = 0) {
        val app = context.applicationContext as? Application ?: context as? Application ?: return
        this.app = app
        app.logToFile(if (category == 0) msg else "[$category] $msg")
    }

    @JvmStatic
    fun logToFile(context: Context, msg: String, category: Int) = log(context, msg, category)

    @JvmStatic
    fun write(context: Context, msg: String, category: Int) = log(context, msg, category)

    @JvmStatic
    fun tag(tag: String): logging.Logger.Tagged = logging.Logger.tag(tag)

    /** Logs [msg] to the file of the running application. */
    fun log(msg: String) {
        (app ?: common.AppSettings.applicationOrNull())?.logToFile(msg)
    }

    fun write(msg: String) = log(msg)

    /** Rotates the log and writes its encrypted copy to cacheDir/feedback/ for the feedback zip. */
    @JvmStatic
    fun collectLogs(context: Context) {
        rotateTempLog(context)
        createEncryptedLog(context, File(context.applicationContext.cacheDir.absolutePath + "/feedback_temp.log"))
    }
}

/** A diagnostics note: the text goes to the app log (time-stamped, as the map's location manager logs it), not to the user. */
fun Application.showToast(msg: String) = AppLog.log(this, true, true, msg)
