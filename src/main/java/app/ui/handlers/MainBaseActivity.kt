/*
 * Base for the main screen; it shows a weak GPS banner while a trip runs. initView collects
 * LocationRepository.tripState: 1 marks a trip as started, and 0 stops it, resets the per-trip
 * flag and slides the banner away. updateWeakSignalBanner receives GpsCountModel updates and
 * schedules one delayed show per trip. The show builds a 500 ms ValueAnimator with the banner
 * listeners. A show still waiting is cancelled once the signal recovers. onActivityResult handles
 * request 1 by asking for a permission or by offering a rate prompt.
 */
package app.ui.handlers

import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics as Tracker
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.location2.LocationRepository
import logging.Logger
import app.ratehelper.PermissionChecker
import prompts.RatePrompt
import prompts.RatePromptJob
import session.data.GpsCountModel
import viewmodel.BannerViewModel

abstract class MainBaseActivity : BaseActivity() {

    /**
     * Found in initView; if it is null, the banner is never shown.
     */
    var bannerView: View? = null
    /**
     * Set on the first show and never cleared in this class, so later jobs skip making the banner
     * visible.
     */
    var bannerShown = false
    var bannerAnimator: ValueAnimator? = null
    /**
     * Holds the pending delayed show; while it is non-null no second show is scheduled. It is set
     * back to null only when cancelled, not when the job finishes.
     */
    var bannerJob: Job? = null
    var hideJob: Job? = null
    var tripStarted: Boolean = false
    var bannerState: Int = -1
    /**
     * Picks a 3 s delay for the first show and 5 s for later ones.
     */
    var firstShow: Boolean = true

    val bannerViewModel: BannerViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful result for request code 1 while the screen is locked to
        // portrait.
        if (resultCode == RESULT_OK && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (requestCode == 1) {
                lifecycleScope.launch {
                    // If granted, the permission checker is asked to request. Otherwise a rate
                    // prompt is launched only if one exists, is available and has not been shown
                    // before.
                    if (PermissionChecker.isGranted()) {
                        bannerViewModel.permissionChecker?.request(this@MainBaseActivity, null)

                    } else {
                        val prompt = bannerViewModel.ratePrompt
                        if (prompt != null) {
                            if (prompt.isAvailable()) {
                                if (!RatePrompt.hasShown()) {
                                    lifecycleScope.launch(
                                        block = RatePromptJob(
                                            this@MainBaseActivity,
                                            prompt,
                                            this@MainBaseActivity
                                        )
                                    )
                                }
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * 初始化View
     */
    final override fun initView() {
        bannerView = findViewById<View>(R.id.layoutSpeedErr)
        lifecycleScope.launch {
            val locationRepo = LocationRepository
            locationRepo.tripState.collect(object : FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    // Values other than 0 and 1 are ignored.
                    if (value != 0) {
                        if (value != 1) {
                            return
                        } else {
                            tripStarted = true
                        }
                    } else {
                        // The trip stopped, so the animator is reversed to slide the banner back
                        // up and pending jobs are cancelled. Any error here is only printed.
                        tripStarted = false
                        bannerViewModel.weakSignalShown = false
                        try {
                            bannerState = 1
                            bannerAnimator?.reverse()
                            hideJob?.cancel(null)
                            bannerJob?.cancel(null)
                            bannerJob = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }


    /**
     * While a trip runs, shows the weak GPS banner after a delay if the signal is weak,
     * otherwise cancels a pending show.
     */
    fun updateWeakSignalBanner(signal: GpsCountModel?) {
        // A null or fixed signal returns at once and leaves any pending show running.
        if (signal != null && !signal.isFixed) {
            Logger.tag("WeakSignalBanner").debug("tripStarted: $tripStarted  $signal")
            if (!tripStarted) {
                return
            }
            // This flag is reset only when the trip stops, so at most one show completes per trip.
            if (bannerViewModel.weakSignalShown) {
                return
            }
            if (signal.hasWeakSignal()) {
                if (bannerJob == null) {

                    // Throws ClassCastException when the concrete screen is not MainV20Activity.
                    val mainActivity = this as MainV20Activity
                    bannerJob = lifecycleScope.launch {

                        val delayTime = if (firstShow) 3000L else 5000L
                        delay(delayTime)

                        firstShow = false
                        bannerViewModel.weakSignalShown = true
                        if (!bannerShown) {
                            if (bannerView != null) {
                                bannerShown = true
                                bannerView!!.visibility = View.VISIBLE
                                // Measuring with spec 0 (UNSPECIFIED) gives
                                // BannerAnimationListener a real height to slide the banner by.
                                if (bannerView?.measuredWidth == 0 || bannerView?.measuredHeight == 0) {
                                    bannerView?.measure(0, 0)
                                }

                                bannerState = -1
                                Tracker.logEvent("weak_gps_first")
                                Tracker.logParam("gauge", "weak_gps")
                                bannerAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                                    duration = 500L
                                }
                                bannerAnimator!!.addUpdateListener(
                                    BannerAnimationListener(
                                        mainActivity
                                    )
                                )
                                bannerAnimator!!.addListener(
                                    BannerStartListener(
                                        mainActivity,
                                        bannerAnimator!!
                                    )
                                )
                                bannerAnimator!!.addListener(
                                    BannerEndListener(
                                        mainActivity
                                    )
                                )
                                bannerAnimator!!.start()
                            }
                        }
                    }
                }
            } else {
                // A signal that is not weak cancels a show still waiting out its delay.
                bannerJob?.cancel(null)
                bannerJob = null
            }
        }
    }
}
