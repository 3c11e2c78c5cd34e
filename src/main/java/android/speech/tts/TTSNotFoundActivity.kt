package android.speech.tts

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import b.AnimationEndListener
import b.AnimationUpdateListener
import b.ClickListener
import b.DelayedRunnable
import b.GuideStages
import fe.PreferenceHelper
import gps.speedometer.gpsspeedometer.odometer.R
import he.BaseActivity
import he.EngineState
import he.FragmentState
import he.InitialState
import he.InstallingState
import he.InstalledState
import he.State
import he.SwitchingState
import ie.Controller
import ie.InstallState
import ie.StateEvent

/**
 * Full-screen sheet that walks the user through getting a text-to-speech engine. It picks the
 * fragment for each guide stage and moves between stages on Controller callbacks, the Play Store
 * action and the back-press close animation.
 */
class TTSNotFoundActivity : BaseActivity(), Controller.Listener {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Built on first access; setupWindow registers its receiver, and onDestroy unregisters it, so
     * the two calls stay paired.
     */
    val controller by lazy { Controller(this, this) }

    // 1 = shown, 2 = closing, 3 = closed
    var animationState = 1

    /**
     * Each fragment is created once and reused, so updateFragment can compare by identity; the
     * currentFragment initializer below creates this one at construction.
     */
    private val initialStateFragment by lazy { InitialState() }
    private val installingStateFragment by lazy { InstallingState() }
    private val engineStateFragment by lazy { EngineState() }
    private val fragmentState by lazy { FragmentState() }
    private val installedState by lazy { InstalledState() }
    private val switchingState by lazy { SwitchingState() }

    var guideStage = GuideStages.INITIAL

    /**
     * Starts as the INITIAL fragment, so the first updateFragment call with stage INITIAL must not
     * be skipped by the equality check.
     */
    var currentFragment: State = initialStateFragment

    /**
     * Only a true result advances the stage to FINISH; false leaves the current fragment shown.
     */
    override fun onEngineSwitched(b: Boolean) {
        if (b) {
            guideStage = GuideStages.FINISH
            updateFragment()
        }
    }

    override fun onStateChanged(event: StateEvent) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tts_not_found
    }

    override fun setupWindow() {
        val window = this.window
        val winParams = window.attributes
        // FLAG_FULLSCREEN is applied before the cutout handling so the sheet covers the status bar
        // area.
        winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = winParams
        try {
            val lpWindow = window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lpWindow.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.attributes = lpWindow
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The property is read by reflection because android.os.SystemProperties is not public
        // API; any failure is logged and does not stop the window setup.
        if (window != null) {
            var magic = ""
            try {
                val c = Class.forName("android.os.SystemProperties")
                magic = c.getDeclaredMethod("get", String::class.java).invoke(c, "ro.build.version.emui") as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Translucent status is kept only when the property reads exactly EmotionUI_3.1; on
            // every other value, including a failed read, it is cleared and the bar is drawn
            // transparent with light icons instead.
            if ("EmotionUI_3.1" != magic) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = 0
        }
        controller.registerReceiver()
        updateFragment()

        // Fades the window backdrop from 0 to 127 over 300 ms; onBackPressed runs the reverse
        // range when closing.
        val windowAlphaAnim = ValueAnimator.ofInt(0, 127)
        windowAlphaAnim.duration = 300L
        windowAlphaAnim.addUpdateListener(AnimationUpdateListener(this, 1))
        windowAlphaAnim.start()

        // The container is first placed one screen height down and then animated to translation 0,
        // so it slides up into its laid-out position.
        findViewById<ConstraintLayout>(R.id.ly_container).y = resources.displayMetrics.heightPixels.toFloat()
        findViewById<ConstraintLayout>(R.id.ly_container).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.ly_container)
            .animate()
            .translationY(0f)
            .setDuration(300L)
            .start()

        findViewById<Button>(R.id.btn_switch).setOnClickListener(ClickListener(this, 0))
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(ClickListener(this, 1))

        // The stored count is read again below rather than reused. For example, a first launch
        // stores 1, and a later launch that finds 1 sets ignore_no_tts_guide to true instead.
        val showCount = PreferenceHelper.preferences()?.getInt("nt_tts_guide_show_count", 0) ?: 0
        if (showCount < 1) {
            val count = (PreferenceHelper.preferences()?.getInt("nt_tts_guide_show_count", 0) ?: 0) + 1
            val preferences = PreferenceHelper.preferences()
            synchronized(PreferenceHelper) {
                preferences?.edit()?.putInt("nt_tts_guide_show_count", count)?.commit()
            }
        } else {
            PreferenceHelper.putBoolean(PreferenceHelper.preferences(), "ignore_no_tts_guide", true)
        }
        // The switch button is hidden even though its listener was set above.
        findViewById<Button>(R.id.btn_switch).visibility = View.GONE
    }

    override fun onInstallResult(b: Boolean) {
        if (b) {
            guideStage = GuideStages.INSTALL_SUCCESS
            updateFragment()
        }
    }

    /**
     * Unregisters before super.onDestroy, matching the registration in setupWindow.
     */
    override fun onDestroy() {
        controller.unregisterReceiver()
        super.onDestroy()
    }

    override fun onResume() {
        controller.refresh()
        super.onResume()
    }

    /**
     * Zero animations after finishing suppress the default exit transition, since onBackPressed
     * has already animated the sheet away.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * The stage moves to INSTALL only if startActivity succeeds. If no app handles the intent, the
     * exception is logged and the guide stays where it was.
     */
    fun openPlayStore() {
        try {
            val goToMarket = Intent(Intent.ACTION_VIEW)
            goToMarket.data = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")
            goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            goToMarket.setPackage("com.android.vending")
            startActivity(goToMarket)
            guideStage = GuideStages.INSTALL
            updateFragment()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * State 2 is not handled, so back presses while the close animation runs are ignored. State 3
     * presumably comes from the end listener, and only then does finish run.
     */
    override fun onBackPressed() {
        if (animationState == 3) {
            finish()
        } else if (animationState == 1) {
            animationState = 2
            val windowAlphaAnim = ValueAnimator.ofInt(127, 0)
            windowAlphaAnim.duration = 300L
            windowAlphaAnim.addUpdateListener(AnimationUpdateListener(this, 0))
            windowAlphaAnim.start()
            findViewById<ConstraintLayout>(R.id.ly_container)
                .animate()
                .translationY(resources.displayMetrics.heightPixels.toFloat())
                .setDuration(300L)
                .setListener(AnimationEndListener(this, 0))
                .start()
        }
    }

    /**
     * The fragment shown is chosen only from guideStage, so callers set the stage first and then
     * call this method.
     */
    fun updateFragment() {
        val fragment = when (guideStage) {
            GuideStages.INITIAL -> initialStateFragment
            GuideStages.INSTALL -> installingStateFragment
            GuideStages.INSTALL_SUCCESS -> engineStateFragment
            GuideStages.SWITCH -> fragmentState
            GuideStages.SWITCH_SUCCESS -> installedState
            GuideStages.FINISH -> switchingState
        }
        // Repeat calls for the same stage return early and also skip the controller and
        // delayed-runnable steps below. The INITIAL fragment is exempt, so the first call still
        // attaches it.
        if (currentFragment !is InitialState && currentFragment == fragment) {
            return
        }
        currentFragment = fragment
        try {
            // Only stages after INITIAL get slide animations, so the first fragment appears
            // without sliding in.
            val transaction = if (guideStage == GuideStages.INITIAL) {
                supportFragmentManager.beginTransaction()
            } else {
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out,
                    R.anim.slide_left_in,
                    R.anim.slide_right_out
                )
            }
            transaction.replace(R.id.ly_fragment, currentFragment)
            // The loss-tolerant commit lets the fragment change go through even when a callback
            // arrives after state has been saved.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when (guideStage) {
            // On entering INSTALL, an IDLE controller is refreshed. An INSTALLING one has its
            // handler queue cleared and a single message 0 sent, so no earlier messages remain
            // queued.
            GuideStages.INSTALL -> when (controller.state) {
                InstallState.IDLE -> controller.refresh()
                InstallState.INSTALLING -> {
                    controller.handler.removeCallbacksAndMessages(null)
                    controller.handler.sendEmptyMessage(0)
                }
                else -> {}
            }
            GuideStages.SWITCH -> {
                // Entering SWITCH schedules DelayedRunnable on the main thread after 500 ms.
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedRunnable(this, 0),
                    500L
                )
            }
            else -> {}
        }
    }
}
