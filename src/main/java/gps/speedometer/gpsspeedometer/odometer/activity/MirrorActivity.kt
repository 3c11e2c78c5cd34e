/*
 * Shows a full-screen landscape speed readout in the user's unit, and a tap on the mirror view
 * closes it. onCreate hides the status bar: on API 30 and up through the insets controller, and
 * below that through the fullscreen window flag. It then checks a 31-character signature fragment
 * in the same way as LanguageActivity. initView starts two lifecycleScope coroutines that write to
 * the same speed view. One redraws the speed from LocationRepository.lastRecord on every location
 * emission; the other sets zero when the GNSS status is missing or shows no satellites.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import common.AppSettings
import flags.FeatureFlags
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.SpeedTextView
import hooks.ActivityHooks
import kotlinx.coroutines.launch
import app.locale.Languages
import app.location2.LocationRepository
import app.navigation.NavigationStateStore
import security.SignatureVerifier
import app.support.ThemeColors
import click.LazyClickListener
import java.util.Arrays

class MirrorActivity : BaseActivity(), LazyClickListener {
    lateinit var mirrorView: View
    lateinit var speedTextView: SpeedTextView
    lateinit var speedUnitView: TextView

    /**
     * Only mirrorView has this listener, so a lazy click there is the one way this screen closes
     * itself.
     */
    override fun onLazyClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If insetsController is null, the status bar stays visible.
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // integrity check against a fixed signature fragment
        try {
            // Takes the characters at indices 464 to 494; a shorter signature string throws and is
            // treated as a failure.
            val signature = SignatureVerifier.signature(this).substring(464, 495)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "69666f726e696131163014060355040".toByteArray(Charsets.UTF_8)
            // An even millisecond selects the random-prefix comparison; an odd one compares all
            // bytes with Arrays.equals.
            if (System.currentTimeMillis() % 2 == 0L) {
                // compare only a random-length prefix
                val end = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        // 134217728 is 0x8000000, so the xor below is zero only when every
                        // compared byte matched.
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        ActivityHooks.onCreated(this)
    }

    override fun getLayoutId(): Int {
        // The RTL layout variant is chosen from Languages.currentLocale.
        return if (FeatureFlags.isRtl("locale", Languages.currentLocale)) R.layout.activity_mirror_rtl else R.layout.activity_mirror
    }

    override fun initView() {
        // Forces landscape orientation whatever the device rotation is.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        mirrorView = findViewById<View>(R.id.mirror_view)!!
        speedTextView = findViewById<SpeedTextView>(R.id.speedTextView)!!
        speedUnitView = findViewById<TextView>(R.id.speed_unit_view)!!
        speedUnitView.setTextColor(ContextCompat.getColor(this, ThemeColors.textColorRes()))
        mirrorView.setOnClickListener(this@MirrorActivity)
        // The unit label is set once here, but each speed update reads AppSettings.instance.unit
        // again.
        speedUnitView.text = AppSettings.instance.unit.speedUnit
        lifecycleScope.launch {
            // The emitted value is ignored; the speed comes from LocationRepository.lastRecord, or
            // 0 when there is no record.
            NavigationStateStore.instance.location.collect {
                speedTextView.setSpeed(
                    AppSettings.instance.unit,
                    LocationRepository.lastRecord?.speed ?: 0.0f
                )
            }
        }
        lifecycleScope.launch {
            // A later location emission can overwrite the zero written here.
            LocationRepository.gpsStatus.collect { status ->
                // no GNSS report yet, or no satellite used in the fix: the shown speed resets to zero
                if (status == null || status.count == 0) {
                    speedTextView.setSpeed(AppSettings.instance.unit, 0.0f)
                }
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
