/*
 * Posts form-encoded data from FcmSender.buildPostData to the given URL and reports the outcome as
 * a string instead of throwing. Callers tell results apart by their text.
 */
package app.reminder.fcm

import android.content.Context
import android.text.TextUtils
import android.util.Log
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets

/**
 * 发送网络请求
 */
class SendRequestJob(
    private val key: String,
    private val body: String,
    private val url: String,
    private val context: Context
) {

    /**
     * Empty key or body returns "Params is not right!". HTTP 200 with "success" in the body
     * (case-sensitive) returns "success", and any other 200 body is returned as is. Any other
     * status code falls through to "". An exception returns its class name and message.
     */
    suspend fun run(): String {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(body)) {
            return "Params is not right!"
        }

        var connection: HttpURLConnection? = null
        var inputStreamReader: InputStreamReader? = null
        var outputStream: OutputStream? = null

        try {
            Log.d("FCMSender", "send url:$url")
            connection = URL(url).openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.doInput = true
            // Connecting and reading each wait at most 10 seconds; a timeout comes back as the
            // exception text.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.setRequestProperty("Charset", "utf-8")

            val postData = FcmSender.buildPostData(context, key, body)
            outputStream = connection.outputStream
            outputStream.write(postData.toByteArray(Charsets.UTF_8))

            val responseCode = connection.responseCode
            Log.d("FCMSender", "send responseCode:$responseCode")

            if (HttpURLConnection.HTTP_OK == responseCode) {
                inputStreamReader = InputStreamReader(connection.inputStream)
                val buffer = CharArray(8192)
                val output = StringBuilder()
                var readCount: Int

                while (inputStreamReader.read(buffer).also { readCount = it } != -1) {
                    output.append(buffer, 0, readCount)
                }

                val responseText = output.toString()
                // The listener, if set, is called with the body while this message is built, so it
                // runs only on HTTP 200 and its return value is logged.
                Log.d("FCMSender", "send result:$responseText ${FcmSender.listener?.invoke(responseText)}")

                if (!responseText.contains("success", false)) {
                    return responseText
                } else {
                    return "success"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return "${e.javaClass.name}:${e.message}"
        } finally {
            // Cleanup runs on every return path; an IOException here is only printed and leaves
            // the result unchanged.
            try {
                outputStream?.flush()
                outputStream?.close()
                inputStreamReader?.close()
                connection?.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return ""
    }
}
