package app.ratehelper

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.analytics.Analytics
import app.core.RateClickListener
import app.core.ServiceAdapter
import app.core.listener.RateDialogListener
import com.google.android.play.core.review.ReviewManagerFactory
import config.RatingConfig
import dialogs.PlayCoreDialogState
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import app.settings2.NewRateStore
import kotlinx.coroutines.launch
import logging.Logger
import prefs.PreferenceUtil

/**
 * The new rate-prompt logic (new installs from 1.27 with the remote switch `rate_use_new_logic`):
 * the dialog is offered at four moments (the 1st and the Nth return from a trip result, the first
 * trip pause, the first daily start), at most once a day, until the user answers it once.
 */
class PermissionChecker(val activity: Activity) {

    /** The four moments, in the order of the stored trigger flags. */
    enum class RateAction { ResultBack1, ResultBack2, Pause, DailyFirst, Other }

    val dialog = ServiceAdapter(activity)

    /** Returning from a trip result: counts the return and offers the dialog at the 1st and Nth. */
    fun request(owner: LifecycleOwner, onResult: ((Boolean) -> Unit)?) {
        val store = NewRateStore
        store.resultBackCount = store.resultBackCount + 1
        val count = store.resultBackCount
        val first = PreferenceUtil.getString("rate_resultBack1", null)?.toIntOrNull() ?: 1
        val second = PreferenceUtil.getString("rate_resultBack2", null)?.toIntOrNull() ?: 6
        log("onResultBack: count=$count c1=$first c2=$second")
        when {
            !store.triggeredResultBack1 && count >= first -> show(owner, RateAction.ResultBack1, onResult)
            !store.triggeredResultBack2 && count >= second -> show(owner, RateAction.ResultBack2, onResult)
            else -> onResult?.invoke(false)
        }
    }

    /** Leaving a finished trip's page: [request], whose answer always comes through [onResult]. */
    fun requestInterstitial(owner: LifecycleOwner, onResult: (Boolean) -> Unit): Boolean {
        request(owner, onResult)
        return true
    }

    /** A trip was paused: the first pause offers the dialog. */
    fun handlePause(owner: LifecycleOwner, pause: Boolean) {
        if (pause && !NewRateStore.triggeredPause) show(owner, RateAction.Pause, null)
    }

    /** The pause button was pressed; the dialog is only offered in portrait. */
    fun handlePermission(owner: LifecycleOwner, isPortrait: Boolean) = handlePause(owner, isPortrait)

    /** Shows the dialog for [action] once [owner] is resumed, unless [isBlocked]. */
    fun show(owner: LifecycleOwner, action: RateAction, onResult: ((Boolean) -> Unit)?) {
        if (isBlocked()) {
            onResult?.invoke(false)
            return
        }
        owner.lifecycleScope.launch {
            owner.withResumed {
                val store = NewRateStore
                store.lastShowTime = System.currentTimeMillis()
                when (action) {
                    RateAction.ResultBack1 -> store.triggeredResultBack1 = true
                    RateAction.ResultBack2 -> store.triggeredResultBack2 = true
                    RateAction.Pause -> store.triggeredPause = true
                    RateAction.DailyFirst -> store.triggeredDailyFirst = true
                    RateAction.Other -> Unit
                }
                store.activeShowCount = store.activeShowCount + 1
                Analytics.logEvent("rate_show")
                // The first prompt shown sends a 5-star answer to the store page, later ones to the in-app review.
                dialog.showRatingDialog(activity, Answer(onResult, store.activeShowCount == 1))
            }
        }
    }

    /** The settings "Donate" row: the star dialog at once, asked for by the user, so no daily limit applies. */
    fun showDonateSuccessDialog() {
        Analytics.logEvent("rate_show")
        dialog.showRatingDialog(activity, Answer(null))
    }

    /** Asks Play for the in-app review sheet; when it cannot show, the store page opens instead. */
    fun requestInAppReview(onDone: () -> Unit) {
        PlayCoreDialogState.wrapperCreated = false
        try {
            val manager = ReviewManagerFactory.create(activity.applicationContext ?: activity)
            manager.requestReviewFlow().addOnCompleteListener(ReviewFlowListener(manager, this, onDone))
        } catch (ex: Throwable) {
            log("requestInAppReview: ${ex.javaClass.simpleName}:${ex.message}")
            fallbackToStore()
            onDone()
        }
    }

    fun fallbackToStore() = RateClickListener.openStore(activity, (dialog.delegate as RatingConfig).storeUrl)

    /** Stores the answer: any star count finishes the prompt for good. */
    inner class Answer(private val onResult: ((Boolean) -> Unit)?, private val storeOnly: Boolean = true) : RateDialogListener {
        var submitted = false
        /** The in-app review answers [onResult] itself when it ends. */
        var reviewPending = false

        override fun onDismissed() {
            if (!submitted) Analytics.logEvent("star_0")
            if (!reviewPending) onResult?.invoke(submitted)
        }

        override fun onPositive() {
            submitted = true
            NewRateStore.finished = true
            Analytics.logEvent("star_5")
            if (storeOnly) {
                fallbackToStore()
            } else {
                reviewPending = true
                requestInAppReview { onResult?.invoke(true) }
            }
        }

        override fun onFeedback(ratingValue: Int) {
            submitted = true
            NewRateStore.finished = true
            Analytics.logEvent("star_$ratingValue")
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    companion object {
        val logger: Logger.Tagged = Logger.tag("NewRate")

        fun log(msg: String) = logger.log(msg)

        /** Finished, shown less than 24 h ago, or all four moments used. */
        @JvmStatic
        fun isBlocked(): Boolean {
            val store = NewRateStore
            if (store.finished) return true
            if (System.currentTimeMillis() - store.lastShowTime < 86_400_000L) return true
            return store.triggeredResultBack1 && store.triggeredResultBack2 && store.triggeredPause && store.triggeredDailyFirst
        }

        /** Decides the switch once: only new installs with the remote value "true" get the new logic. */
        @JvmStatic
        fun cacheSwitchIfNeeded() {
            val store = NewRateStore
            if (store.switchCached) return
            val cloudEnabled = TextUtils.equals("true", PreferenceUtil.getString("rate_use_new_logic", "false"))
            store.switchEnabled = store.isNewInstall127 && cloudEnabled
            store.switchCached = true
            log("cacheSwitchIfNeeded: switchEnabled=${store.switchEnabled}")
        }

        /** The new logic runs (otherwise the old rate prompt does). */
        @JvmStatic
        fun isGranted(): Boolean {
            cacheSwitchIfNeeded()
            val store = NewRateStore
            return store.isNewInstall127 && store.switchCached && store.switchEnabled
        }

        @JvmStatic
        fun checkPermission(): Boolean = isGranted()

        /** The MapView details screen deleted an end-page trip while the new rate logic runs. */
        @JvmField
        var checkPassed = false

        @JvmStatic
        fun check(): Boolean = isGranted()

        @JvmStatic
        fun isNotificationPermissionGranted(): Boolean = isGranted()

        @JvmStatic
        fun hasLocationPermission(): Boolean = isGranted()
    }
}
