/*
 * Converts between a list of reminders and one JSON array string, the format held in
 * ReminderPrefs.reminderData.
 */
package reminder

import org.json.JSONArray
import org.json.JSONObject

fun toJsonString(list: ArrayList<ReminderData>) =
    JSONArray().apply {
        // Each toJson string is parsed back into a JSONObject, so the array nests objects rather
        // than quoted strings.
        list.forEach { JSONObject(it.toJson()).also { put(it) } }
}.toString()

fun parseList(jsonStr: String?): List<ReminderData> {

    // Null, empty or malformed input gives an empty list instead of throwing.
    if (jsonStr.isNullOrEmpty()) {
        return emptyList()
    }

    val parsedJSONArray = try {
        JSONArray(jsonStr)
    } catch (e: Exception) {
        return emptyList()
    }

    val result = mutableListOf<ReminderData>()
    for (i in 0 until parsedJSONArray.length()) {
        // An element that is not a JSON object still adds a default ReminderData, because fromJson
        // ignores text it cannot parse.
        val jsonObjectStr = parsedJSONArray.optString(i)
        if (jsonObjectStr != null) {
            val eachReminderData = ReminderData()
            eachReminderData.fromJson(jsonObjectStr)
            result.add(eachReminderData)
        }
    }
    return result

}
