/*
 * Holds one reminder's schedule and payload as a mutable record and converts it to and from a JSON
 * object string. toJson writes twelve keys, and fromJson reads them back into the same instance.
 * isSameAs gives the looser match that other code uses to spot duplicate reminders.
 */
package reminder

import org.json.JSONObject

/**
 * Times are epoch milliseconds. nextArriveTime defaults to this instance's arriveTime, and the
 * generated equals compares every field, unlike isSameAs.
 */
data class ReminderData(
    var isRepeat: Boolean = false,
    var arriveTime: Long = System.currentTimeMillis(),
    // 单位毫秒
    var repeatTime: Long = 0,
    var data: String = "",
    var isDeleted: Boolean = false,
    var lastModifyTime: Long = System.currentTimeMillis(),
    var id: Int = 0,
    var nextArriveTime: Long = arriveTime,
    var reminderSource: String = "",
    var isInnerRepeat: Boolean = false,
    // 内部重复的间隔时间
    var innerRepeatTime: Long = 0,
    var hasCanceled: Boolean = false
) {

    /**
     * Null, empty or unparsable input returns early and leaves every field as it was. Otherwise
     * every field is overwritten, and a missing key takes the fallback given here, not the
     * constructor default.
     */
    fun fromJson(reminderJson: String?) {
        if (reminderJson == null || reminderJson.isEmpty()) {
            return
        }
        val parsedJSONObject: JSONObject
        parsedJSONObject = try {
            JSONObject(reminderJson)
        } catch (e: Exception) {
            return
        }
        isRepeat = parsedJSONObject.optBoolean("isRepeat", false)
        arriveTime = parsedJSONObject.optLong("arriveTime", System.currentTimeMillis())
        // A missing repeatTime becomes 1000 * 60 = 60,000 ms, where the constructor uses 0.
        repeatTime = parsedJSONObject.optLong("repeatTime", 1000 * 60)
        data = parsedJSONObject.optString("data", "")
        isDeleted = parsedJSONObject.optBoolean("isDeleted", false)
        lastModifyTime = parsedJSONObject.optLong("lastModifyTime", System.currentTimeMillis())
        id = parsedJSONObject.optInt("id", 0)
        // A missing nextArriveTime becomes the current time, not arriveTime.
        nextArriveTime = parsedJSONObject.optLong("nextArriveTime", System.currentTimeMillis())
        reminderSource = parsedJSONObject.optString("reminderSource", "")
        isInnerRepeat = parsedJSONObject.optBoolean("isInnerRepeat", false)
        // 1000 * 60 * 60 * 12 = 43,200,000 ms, twelve hours.
        innerRepeatTime = parsedJSONObject.optLong("innerRepeatTime", 1000 * 60 * 60 * 12)
        hasCanceled = parsedJSONObject.optBoolean("hasCanceled", false)
    }

    /**
     * Ignores id, timestamps, source and the deleted, canceled and inner-repeat fields, so two
     * records with different ids can match.
     */
    fun isSameAs(item: ReminderData): Boolean {
        return isRepeat == item.isRepeat && arriveTime == item.arriveTime && repeatTime == item.repeatTime && data == item.data
    }

    fun toJson(): String {
        var result = JSONObject()
        result.put("isRepeat", this.isRepeat)
        result.put("arriveTime", this.arriveTime)
        result.put("repeatTime", this.repeatTime)
        result.put("data", this.data)
        result.put("isDeleted", this.isDeleted)
        result.put("lastModifyTime", this.lastModifyTime)
        result.put("id", this.id)
        result.put("nextArriveTime", this.nextArriveTime)
        result.put("reminderSource", this.reminderSource)
        result.put("isInnerRepeat", this.isInnerRepeat)
        result.put("innerRepeatTime", this.innerRepeatTime)
        result.put("hasCanceled", this.hasCanceled)
        return result.toString()
    }
}
