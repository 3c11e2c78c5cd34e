/*
 * Converts between FcmMessage lists and a JSON array of objects keyed id, status, action and
 * pushtime. Parsing never throws. Null, empty or unparseable input yields an empty list. A bad or
 * empty element still adds a default FcmMessage, so the result has one entry per array element.
 * Serializing writes id and status as strings, which org.json's optInt turns back into numbers
 * when parsing.
 */
package app.reminder.fcm

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FcmMessageJson {

    fun parseMessages(fcmList: String?): List<FcmMessage> {
        if(fcmList.isNullOrEmpty()){
            return emptyList()
        }

        val arr = try {
            // If the text is not a JSON array, the method returns an empty list instead of a
            // partial one.
            JSONArray(fcmList)
        } catch (e: Exception) {
            return emptyList()
        }

        val messages = mutableListOf<FcmMessage>()

        // 遍历数组元素
        for (i in 0 until arr.length()) {
            // 1. 创建 FcmMessage 实例
            val message = FcmMessage()
            // 2. 获取数组中的第 i 个元素（JSONObject）
            val jsonString = arr.optString(i)
            // An empty element keeps the defaults: id -1 and the current time.
            if (jsonString.isNullOrEmpty()) {
                messages.add(message)
                continue
            }
            // 3. 解析 JSONObject 中的各个字段
            val jsonObject = try {
                JSONObject(jsonString)
            } catch (e: Exception) {
                null
            }
            if (jsonObject == null) {
                messages.add(message)
                continue
            }
            // 解析 id
            message.id = jsonObject.optInt("id", -1)
            // 解析 status
            message.status = jsonObject.optInt("status", 0)
            // 解析 action
            message.action = jsonObject.optString("action", "")
            // 解析 pushtime
            message.pushTime = jsonObject.optLong("pushtime", 0L)
            // 5. 添加到结果列表
            messages.add(message)
        }
        return messages
    }


    @Throws(JSONException::class)
    fun serializeMessages(instances: List<FcmMessage>): String {
        //外层数组
        val jsonArray = JSONArray()
        //内层对象
        for (item in instances) {
            // 创建 JSONObject 来存储每个对象的属性
            val jsonObject = JSONObject()
            jsonObject.put("id", item.id.toString()) //把id转成字符串
            jsonObject.put("status", item.status.toString())
            jsonObject.put("action", item.action)
            jsonObject.put("pushtime", item.pushTime) // long
            // Adds an object re-parsed from the text just built, with the same content.
            jsonArray.put(JSONObject(jsonObject.toString()))
        }
        return jsonArray.toString()
    }
}
