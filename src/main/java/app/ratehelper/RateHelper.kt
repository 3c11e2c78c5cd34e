package app.ratehelper

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import common.AppSettings
import app.core.ServiceAdapter
import config.RatingConfig as DialogConfig
import app.locale.LocaleUtils
import app.locale.Languages
import prefs.PreferenceUtil
import app.settings2.AppPreferences
import kotlin.jvm.internal.Ref
import org.json.JSONObject

abstract class RateHelper(val activity: Activity) {
    val dialogHelper: ServiceAdapter? = ServiceAdapter(activity).also {
        (it.delegate as DialogConfig).enabled = true
    }

    fun canShow(): Boolean {
        if (LocaleUtils.normalizeLanguageCode(Languages.currentLocale) == Languages.indonesian.code) return false
        val rateSettings = PreferenceUtil.getRateSettings(activity)
        val isAllowed = if (rateSettings != "") {
            try {
                val json = JSONObject(rateSettings)
                !json.has("show_rate") || json.getInt("show_rate") == 1
            } catch (e: Exception) {
                e.printStackTrace()
                true
            }
        } else true
        if (!isAllowed) return false
        return !AppSettings.rateState.value
    }

    fun showDialog(lifecycleOwner: LifecycleOwner, callbackType: CallbackType?, onResult: ((Boolean) -> Unit)?) {
        Analytics.logEvent("rate_show_first")
        val submitted = Ref.BooleanRef()
        AppPreferences.instance.lastRateDialogShowTime = System.currentTimeMillis()
        val serviceAdapter = dialogHelper ?: return
        serviceAdapter.showRatingDialog(activity, RateDialogCallbackFirst(lifecycleOwner, submitted, callbackType, this, onResult))
    }

    /** The rate invite is the rate dialog, shown to [owner] (RateInvite calls it once resumed). */
    fun showRateInvite(owner: LifecycleOwner) = showDialog(owner, null, null)

    abstract fun checkAndShow(owner: LifecycleOwner, onResult: ((Boolean)->Unit)?): Boolean

    /** The prompt on leaving a finished trip's page: [checkAndShow] under its callers' names. */
    fun showRateDialog(owner: LifecycleOwner, onResult: (Boolean) -> Unit): Boolean = checkAndShow(owner, onResult)

    fun tryShow(owner: LifecycleOwner, onResult: (Boolean) -> Unit): Boolean = checkAndShow(owner, onResult)

    /** The prompt may be offered at all (language, remote switch, not rated yet). */
    open fun isAvailable(): Boolean = canShow()

    companion object {
        /** The user already rated on the store or went to the feedback page from the dialog. */
        @JvmStatic
        fun isRateDone(): Boolean = AppSettings.rateState.value || AppPreferences.isGoToFeedbackFromRateDialog
    }

}
