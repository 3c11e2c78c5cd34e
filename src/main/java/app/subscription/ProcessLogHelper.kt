/*
 * Reads the current process name from the kernel's per-process command line. Also provides a log
 * file under the app's files directory, creating its folder and the file on first use.
 */
package app.subscription

import android.os.Process
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object ProcessLogHelper {

    fun getProcessName(): String {
        try {
            // The cmdline file holds NUL-separated arguments with no newline, so readLine returns
            // the whole content. NUL sorts below ' ', so the loop below trims it from both ends.
            val reader = BufferedReader(FileReader(File("/proc/${Process.myPid()}/cmdline")))
            var processName = reader.readLine()
            // Trim whitespace and control characters from both ends
            var start = 0
            var end = processName.length - 1
            var findWorkingChar = false
            while (start <= end) {
                val char = if (findWorkingChar) processName[end] else processName[start]
                val isEmpty = char <= ' '
                if (!findWorkingChar) {
                    if (!isEmpty) {
                        findWorkingChar = true
                    } else {
                        start++
                    }
                } else {
                    if (!isEmpty) {
                        break
                    } else {
                        end--
                    }
                }
            }
            processName = processName.subSequence(start, end + 1).toString()
            reader.close()
            return processName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @Throws(IOException::class)
    fun getFirebaseLogFile(application: BaseApplication): File {
        val fileDir = File(application.filesDir.absolutePath + "/errorAnalytics/")
        if (!fileDir.exists()) {
            fileDir.mkdirs()
            if (!fileDir.isDirectory) {
                fileDir.mkdirs()
            }
        }
        val file = File(fileDir.absolutePath + "/firebase.log")
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

}
