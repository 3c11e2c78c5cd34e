/*
 * Stores the push token and the current and last notification data as string preferences in
 * "fcm_sp", each empty by default.
 */
package app.reminder.fcm

/**
 *
 * 偏好设置
 *
 */
object FcmPrefs : PrefsBase() {
    override fun getPrefsName(): String = "fcm_sp"
    
    var currentToken by PrefDelegate("", "fcm_current_token")
    
    var currentNotificationData by PrefDelegate("", "current_data")

    var lastNotificationData by PrefDelegate("", "last_data")
}
