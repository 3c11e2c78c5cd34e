/*
 * Runs a two-stage guide that gets a text-to-speech engine installed and set up. Each stage has a
 * start, waiting and complete screen, and the `step` value picks which one `updateFragment` puts
 * into `ly_fragment`. `ReceiverHelper` checks for the engine, and its finished callbacks move
 * `step` forward. `onContentReady` styles the window, registers a package-added receiver, slides
 * the container in and counts how often the guide has shown. A back press slides the container
 * out, and `exitStatus` decides when the activity may finish.
 */
package com.zj.lib.tts.ui.notts

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import app.tts.TtsPreferences
import app.setup.BaseLocaleActivity as BaseTTSActivity
import guide.CloseClickListener
import guide.FadeInUpdateListener
import guide.FadeOutEndListener
import guide.FadeOutUpdateListener
import app.setup.InstallStepOneFragment as Step1CompleteFragment
import app.setup.InstallStartFragment as Step1Fragment
import app.setup.ManualInstallFragment as Step1WaitingFragment
import app.setup.InstallDoneFragment as Step2CompleteFragment
import app.setup.DownloadDataFragment as Step2Fragment
import app.setup.LanguageStepFragment as Step2WaitingFragment
import app.setup.BaseStepFragment as StepFragment
import guide.SwitchClickListener
import com.zj.lib.tts.utils.TTSGuideStep
import helper.ReceiverHelper
import helper.WindowHelper
import gps.speedometer.gpsspeedometer.odometer.R
import java.lang.reflect.InvocationTargetException

class TTSNotFoundActivity : BaseTTSActivity(), ReceiverHelper.Listener {

    companion object {
        const val defaultIndex = 0

    }

    /**
     * Built on first access, with this activity as both context and listener; the same instance is
     * registered in onContentReady and unregistered in onDestroy.
     */
    val receiverHelper by lazy {
        ReceiverHelper(this, this)
    }

    /**
     * onBackPressed finishes only in EXIT_ANIM_DONE; this class only ever sets NONE and DOING.
     */
    var exitStatus = ExitStatus.EXIT_ANIM_NONE
    var step: Step = Step.STEP1
    /**
     * Each screen is created the first time updateFragment selects it and then reused, so the
     * same-fragment check in updateFragment can compare by identity.
     */
    val step1Fragment = lazy { Step1Fragment() }
    val step1WaitingFragment = lazy { Step1WaitingFragment() }
    val step1CompleteFragment = lazy { Step1CompleteFragment() }
    val step2Fragment = lazy { Step2Fragment() }
    val step2WaitingFragment = lazy { Step2WaitingFragment() }
    val step2CompleteFragment = lazy { Step2CompleteFragment() }
    /**
     * Reading `.value` here creates the step-1 start screen as soon as the activity is
     * constructed.
     */
    var currentFragment: StepFragment = step1Fragment.value

    override fun getLayoutId(): Int {
        return R.layout.activity_tts_not_found
    }

    /**
     * A false result leaves the current screen in place; true shows the step-2 complete screen.
     */
    override fun onStep2Finished(isComplete: Boolean) {
        if (!isComplete) return
        this.step = Step.STEP2_COMPLETE
        updateFragment()
    }

    override fun onGuideStep(currStep: TTSGuideStep) {
    }

    /**
     * A true result shows the step-1 complete screen, and updateFragment then schedules another
     * engine check 500 ms later.
     */
    override fun onStep1Finished(isComplete: Boolean) {
        if (!isComplete) return
        this.step = Step.STEP1_COMPLETE
        updateFragment()
    }

    /**
     * super is never called, so back never finishes the activity straight away. The first press
     * fades the overlay alpha from 127 to 0 and slides the container down by one screen height,
     * both over 300 ms. Presses during EXIT_ANIM_DOING do nothing.
     */
    override fun onBackPressed() {
        if (exitStatus == ExitStatus.EXIT_ANIM_DONE) {
            finish()
        } else if (exitStatus == ExitStatus.EXIT_ANIM_NONE) {
            exitStatus = ExitStatus.EXIT_ANIM_DOING
            val alphaAnimator = ValueAnimator.ofInt(127, 0).apply {
                duration = 300
            }
            alphaAnimator.addUpdateListener(FadeOutUpdateListener(this@TTSNotFoundActivity))
            alphaAnimator.start()
            findViewById<ConstraintLayout>(R.id.ly_container)!!.animate()
                .translationY(resources.displayMetrics.heightPixels * 1f)
                .setDuration(300)
                .setListener(FadeOutEndListener(this@TTSNotFoundActivity))
                .start()
        }
    }


    override fun onDestroy() {
        try {
            // This is wrapped in try because unregistering a receiver that was never registered,
            // for example when registration failed, throws IllegalArgumentException.
            receiverHelper.context.unregisterReceiver(receiverHelper.receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Drops the delayed engine check posted for STEP1_COMPLETE so it cannot run after the
        // activity is destroyed.
        receiverHelper.handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        // Runs on every resume, including the return from the Play Store after openPlayStore.
        receiverHelper.refresh()
        super.onResume()
    }

    override fun onContentReady() {
        // The window attributes are read and written back in full, because changing the copy alone
        // does not update the window.
        var attrs: WindowManager.LayoutParams = window.attributes
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = attrs
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attrs = window.attributes
                // Display cutout handling exists only from Android P on, hence the version check.
                WindowHelper.applyCutoutMode(attrs)
                //设置Window的Flag为：FLAG_TRANSLUCENT_STATUS，它代表着Window的状态栏将是透明的
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.attributes = attrs
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        window?.run {
            // 读取EMUI版本号
            var emuiVersionStr = ""
            try {
                // SystemProperties is a hidden class, so it is reached by reflection. Any failure
                // leaves emuiVersionStr empty, which counts as non-EMUI below.
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getDeclaredMethod("get", String::class.java)
                emuiVersionStr = get.invoke(c, "ro.build.version.emui") as String
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 非EMUI 3.1时清除透明状态栏标志
            if ("EmotionUI_3.1" != emuiVersionStr) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The second assignment ORs in the light-status-bar flag, so the two layout flags set
            // here are kept.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = Color.TRANSPARENT
        }
        try {
            val intentFilter = IntentFilter("android.intent.action.PACKAGE_ADDED")
            // Package-added broadcasts carry a package: data URI, so the filter must declare that
            // scheme to match them.
            intentFilter.addDataScheme("package")
            receiverHelper.context.registerReceiver(receiverHelper.receiver, intentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The first call runs with STEP1, so it adds the start screen without animation and starts
        // an engine check.
        updateFragment()
        val alphaAnimator = ValueAnimator.ofInt(0, 127).apply {
            duration = 300
        }
        alphaAnimator.addUpdateListener(
            FadeInUpdateListener(this@TTSNotFoundActivity)
        )
        alphaAnimator.start()
        // Puts the container one screen height below its place, makes it visible and animates
        // translationY to 0 so it slides up over 300 ms.
        findViewById<ConstraintLayout>(R.id.ly_container)!!.y =
            resources.displayMetrics.heightPixels * 1f
        findViewById<ConstraintLayout>(R.id.ly_container)!!.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.ly_container)!!.animate()
            .translationY(0f)
            .setDuration(300)
            .start()
        findViewById<Button>(R.id.btn_switch)!!.setOnClickListener(
            SwitchClickListener(this@TTSNotFoundActivity)
        )
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(
            CloseClickListener(this@TTSNotFoundActivity)
        )
        // Only the first showing is counted. With a stored count of 0 the count becomes 1; on a
        // later showing the count is 1, so ignore_no_tts_guide is set to true and the count stays
        // at 1.
        if (TtsPreferences.prefs()?.getInt(
                "nt_tts_guide_show_count",
                0
            ) ?: 0 >= 1
        ) {
            TtsPreferences.putBoolean(
                TtsPreferences.prefs(),
                "ignore_no_tts_guide",
                true
            )
        } else {
            val showCount =
                (TtsPreferences.prefs()?.getInt("nt_tts_guide_show_count", 0) ?: 0) + 1
            val preferences = TtsPreferences.prefs()
            // commit writes synchronously, inside a lock on TtsPreferences.
            synchronized(TtsPreferences) {
                preferences?.edit()?.putInt("nt_tts_guide_show_count", showCount)?.commit()
            }
        }
        // Hidden right after its listener is set, so the switch button cannot be tapped.
        findViewById<Button>(R.id.btn_switch)!!.visibility = View.GONE
    }

    fun openPlayStore() {
        try {
            // The intent is pinned to the Play Store package. If that app is missing,
            // startActivity throws ActivityNotFoundException and step stays unchanged.
            val toGoogleStore = Intent(Intent.ACTION_VIEW).apply {
                data =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setPackage("com.android.vending")
            }
            startActivity(toGoogleStore)
            // The guide moves to the waiting screen only after the store has actually launched.
            step = Step.STEP1_WAITING
            updateFragment()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun updateFragment() {
        val fragment = when (step) {
            Step.STEP1 -> {
                step1Fragment.value
            }

            Step.STEP1_WAITING -> {
                step1WaitingFragment.value
            }

            Step.STEP1_COMPLETE -> {
                step1CompleteFragment.value
            }

            Step.STEP2 -> {
                step2Fragment.value
            }

            Step.STEP2_WAITING -> {
                step2WaitingFragment.value
            }

            Step.STEP2_COMPLETE -> {
                step2CompleteFragment.value
            }

        }
        // A fragment already on screen is not committed again, except the step-1 start screen,
        // which is replaced on every call.
        if (currentFragment !is Step1Fragment && currentFragment == fragment) return
        currentFragment = fragment
        try {
            if (step == Step.STEP1) {
                // Allowing state loss keeps a commit made after the state has been saved, for
                // example from a receiver callback, from throwing.
                supportFragmentManager.commit(allowStateLoss = true) {
                    replace(R.id.ly_fragment, currentFragment)
                }
            } else {
                supportFragmentManager.commit(allowStateLoss = true) {
                    // Later screens slide in from the right; the first screen appears without
                    // animation.
                    setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out
                    )
                    replace(R.id.ly_fragment, currentFragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only STEP1 and STEP1_COMPLETE start an engine check; the delayed one runs on
        // receiverHelper.handler, which onDestroy clears.
        when (step) {
            Step.STEP1 -> {
                receiverHelper.checkTts()
            }

            Step.STEP1_COMPLETE -> {
                receiverHelper.handler.postDelayed({
                    try {
                        receiverHelper.checkTts()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 500)
            }

            else -> {

            }
        }
    }

    /**
     * Turns off the closing transition, since the exit slide has already played.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * This class itself assigns only STEP1, STEP1_WAITING, STEP1_COMPLETE and STEP2_COMPLETE.
     */
    enum class Step {
        STEP1,
        STEP1_WAITING,
        STEP1_COMPLETE,
        STEP2,
        STEP2_WAITING,
        STEP2_COMPLETE,
    }


    /**
     * NONE until the first back press and DOING while the exit animation plays.
     */
    enum class ExitStatus {
        EXIT_ANIM_NONE,
        EXIT_ANIM_DOING,
        EXIT_ANIM_DONE
    }
}
