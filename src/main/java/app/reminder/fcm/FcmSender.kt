/*
 * Sends the active notification list to the push server and builds the encoded request body.
 * sendDelayMessages returns early when FCMDataManager reports no change, when the list is empty,
 * or when there is no network. Otherwise it serializes the list, runs SendRequestJob against the
 * host's delay-message path, and on the result "success" runs SaveLastSendDataJob. Every exception
 * there is caught and printed, so callers see no failure. buildPostData relies on encryptor;
 * without one, the data field is empty.
 */
package app.reminder.fcm

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.Log
import app.network.ServerSettings
import crypto.Encryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.FcmListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object FcmSender {

    /** Base URL of the delayed-push server (scheme included), from ServerSettings.pushBaseUrl. */
    var host: String = ServerSettings.DEFAULT_PUSH_URL
    var status: Int = -1
    /**
     * Sent as the modetype parameter. It is private and never reassigned here, so it stays 1.
     */
    private var modeType: Int = 1
    var listener: FcmListener? = null
    var encryptor: Encryptor? = null

    /**
     * 发送一下最新的数据到fcmbull
     */
    suspend fun sendDelayMessages(c: Context, token: String) {
        try {
            if(!FCMDataManager.hasChanged()) {
                return
            }
            val currentList = FCMDataManager.getActiveNotifications()
            if(currentList.isEmpty()){
                return
            }
            //检查当前网络是否可用
            val cm = c.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = cm?.activeNetworkInfo
            // No ConnectivityManager or no active network counts as offline.
            val isConnected = activeNetwork?.isAvailable ?: false
            if(!isConnected){
                return
            }

            val messages = FcmMessageJson.serializeMessages(currentList)

            // The path is appended directly, so host should have no trailing slash.
            val sendData = "$host/fcmbull/delaymsg"
            val result = withContext(Dispatchers.IO) {
                SendRequestJob(token, messages, sendData, c).run()
            }

            // Any other result skips caching, so the last-sent data stays as it was.
            if (result == "success") {
                // 数据发送成功，缓存数据
                withContext(Dispatchers.IO) {
                    SaveLastSendDataJob(token, messages).run()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun buildPostData(
        context: Context,
        token: String,
        data: String,
    ): String {
        val params = JSONObject()
        params.put("token", token)
        // data must be JSON array text, or a JSONException reaches the caller. It is nested as an
        // array, not as a string.
        params.put("data", JSONArray(data))

        val dataJson = params.toString()

        Log.d("FCMSender", "getPostData dataJson:$dataJson")

        // With no encryptor, or a null result, the data is sent empty.
        val encryptedData = encryptor?.invoke(dataJson) as String? ?: ""

        // Encoding keeps characters such as + / = in the encrypted text intact inside the form
        // body.
        val encodedData = URLEncoder.encode(
            encryptedData,
            StandardCharsets.UTF_8.toString()
        )

        var version = ""
        try {
            val packageName = context.packageName
            val packageInfo = (context.applicationContext ?: context).packageManager.getPackageInfo(packageName, 0)
            // version stays empty if the package lookup fails.
            version = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // For example: pkg=<package>&modetype=1&version=1.2&data=<encoded>.
        return "pkg=${context.packageName}&modetype=$modeType&version=$version&data=$encodedData"
    }
}
