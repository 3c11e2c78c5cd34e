package feature

import android.os.Build
import java.util.Locale

/**
 * Which "keep running" guides this device has: an auto-start screen (makers that stop apps in the
 * background) and the battery optimization exemption (Android 6 and later).
 */
class FeatureToggles private constructor() {

    fun isPrimaryEnabled(): Boolean = Build.MANUFACTURER.lowercase(Locale.ROOT) in AUTO_START_MAKERS

    fun isSecondaryEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    companion object {
        private val AUTO_START_MAKERS = setOf("xiaomi", "redmi", "huawei", "honor", "oppo", "vivo", "realme", "oneplus", "meizu", "letv", "asus")
        private val instance = FeatureToggles()

        @JvmStatic
        fun getInstance(): FeatureToggles = instance
    }
}
