/*
 * Replaces any stored reminders that match the given one under isSameAs and inserts it with its
 * list position as its id. It then writes the list back to ReminderPrefs.
 */
package reminder

/**
 * 更新提醒信息，返回更新后的 ReminderData
 */
suspend fun updateDataStore(reminder: ReminderData): ReminderData {

    val reminders = parseList(ReminderPrefs.reminderData)
    
    //若相同则删除原有的 reminder
    val finalReminders = ArrayList(reminders).apply {
        // Example: with three stored and a match at index 1, that entry is removed and the new one
        // goes in at 1 with id 1. With no match, it gets id 3 and is appended.
        var reminderId = reminders.size
        reminders.forEachIndexed { index, oldReminder ->
            if (oldReminder.isSameAs(reminder)) {
                reminderId = index
                remove(oldReminder)
            }
        }
        reminder.id = reminderId
        add(reminderId, reminder)
    }

    ReminderPrefs.reminderData = toJsonString(finalReminders)
    return reminder
}
