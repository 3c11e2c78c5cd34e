package app.settings2

import app.permission.PermissionManager
import common.AppSettings
import storage.PreferenceModel

/**
 * Extends PreferenceModel directly with 0, unlike the typed stores in this package.
 */
internal object PermissionProtectStore : PreferenceModel(0) {
    override val storeName: String get() = "permission_protect_sp_data"

    private val lastShowPermissionProtectDialogTimePref =
        PreferenceModel.longPreference(this, "lastShowPermissionProtectDialogTime", 0L)

    var lastShowPermissionProtectDialogTime by lastShowPermissionProtectDialogTimePref

    private val batteryWhiteAllowPref = PreferenceModel.booleanPreference(this, "batteryWhiteAllow", false)
    /**
     * Private so callers read the combined isBatteryWhiteAllowed result instead of this stored
     * flag.
     */
    private var batteryWhiteAllow by batteryWhiteAllowPref

    /** Records that the battery-whitelist guide was gone through (read when no live check exists). */
    fun markBatteryWhiteAllowed() {
        batteryWhiteAllow = true
    }

    private val autoStartAllowPref = PreferenceModel.booleanPreference(this, "autoStartAllow", false)
    var autoStartAllow by autoStartAllowPref

    // Uses the live system check when the helper provides one, otherwise the stored flag.
    val isBatteryWhiteAllowed: Boolean
        get() {
            // When a live check is used, the stored flag is ignored even if it was set.
            return if (PermissionManager.getInstance().needsProtectPermission()) {
                // Queried on every read, so a change in system settings shows up at once.
                PermissionManager.getInstance().isBatteryUnrestricted(AppSettings.getApplication())
            } else {
                batteryWhiteAllow
            }
        }
}
