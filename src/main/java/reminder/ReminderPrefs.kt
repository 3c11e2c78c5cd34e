/*
 * Keeps the reminder list and the latest arrived reminders as JSON array strings in the fcm_sp
 * Kotpref store, each defaulting to an empty array.
 */
package reminder

import androidx.datastore.kotpref.KotprefModel
import org.json.JSONArray

object ReminderPrefs : KotprefModel() {
    override val kotprefName = "fcm_sp"

    var reminderData by stringPref("alarm_data", JSONArray().toString())

    var latestArrivedReminders by stringPref("latest_arrived_reminders", JSONArray().toString())

    @JvmField
    val instance: ReminderPrefs = this

    fun getReminderData2(): String = reminderData
}
