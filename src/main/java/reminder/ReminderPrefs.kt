package reminder

import O1.l_2
import P1.i_2
import org.json.JSONArray

object ReminderPrefs : l_2() {
    /**
     * Name of the preference store holding both reminder lists.
     */
    override fun a() = "fcm_sp"

    var reminderData by i_2(JSONArray().toString(), "alarm_data")

    var latestArrivedReminders by i_2(JSONArray().toString(), "latest_arrived_reminders")
}
