/*
 * Launch screen that installs a splash handler suited to the Android version and then runs two
 * checks before opening MainActivity. If Decoder.a is false, it logs an event and shows a
 * reinstall dialog that cannot be dismissed. If that passes but free space on the data partition
 * is 10 MB or less, it shows a low-space dialog instead. The local flag carries the outcome: it is
 * cleared only when the first check fails or the second dialog is shown. Only when it is still
 * true does the activity start MainActivity and finish itself.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import app.analytics.Analytics as EventLogger
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import androidx.appcompat.app.AlertDialog
import app.ui.handlers.BaseActivity
import gps.speedometer.gpsspeedometer.odometer.R
import listener.OkClickListener
import ltd.sd.decode.Decoder
import reinstall.CancelClickListener
import reinstall.StoreLinkClickListener
import splash.SplashInstaller
import splash.SplashInstallerV31
import java.math.BigDecimal
import java.math.RoundingMode

@SuppressLint("CustomSplashScreen")
class EmptySplashActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_empty_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash installer runs before super.onCreate; API 31 (Build.VERSION_CODES.S) and
        // above uses the V31 installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashInstallerV31(this).install()
        } else {
            SplashInstaller(this).install()
        }
        super.onCreate(savedInstanceState)
        var flag = false
        // When this is false, flag stays false, so the activity stays open behind the reinstall
        // dialog.
        if (Decoder.a) {
            flag = true
        } else {
            EventLogger.logEvent(
                applicationContext,
                "load zoe error",
                packageName
            )
            AlertDialog.Builder(this@EmptySplashActivity)
                .apply {
                    this.setMessage(R.string.reinstall_tip)
                    this.setPositiveButton(
                        R.string.action_ok,
                        StoreLinkClickListener(
                            "https://play.google.com/store/apps/details?id=gps.speedometer.gpsspeedometer.odometer",
                            this@EmptySplashActivity
                        )
                    )
                    this.setNegativeButton(R.string.action_cancel, CancelClickListener())
                    this.setCancelable(false)
                }.show()
        }
        if (flag) {
            val f = getPhoneFree()
            //剩余空间不超过 10MB 时提示，并停留在当前界面
            if (!(f > 10)) {
                try {
                    AlertDialog.Builder(this@EmptySplashActivity)
                        .apply {
                            this.setMessage(
                                getString(
                                    R.string.phone_memery_low,
                                    f.toDouble().bigDecimalStr()
                                )
                            )
                            this.setCancelable(false)
                            this.setPositiveButton(R.string.action_ok, OkClickListener(this@EmptySplashActivity))
                        }.show()
                    // The flag is cleared only after show() returns; if building or showing the
                    // dialog throws, flag stays true and startup carries on to MainActivity.
                    flag = false
                } catch (ex: Exception) {

                }
            }
        }
        if (flag) {
            // Finishing right after the start removes the splash from the back stack.
            startActivity(Intent(this@EmptySplashActivity, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Returns the available bytes of the data directory in megabytes, for example 52428800 bytes /
     * 1024 / 1024 = 50.0. Any Exception or Error yields 0, which the caller treats as low space.
     */
    private fun getPhoneFree(): Float {
        var iPhoneFree = 0f
        try {
            val path: String
            val fs: StatFs
            val nums: Long
            path = Environment.getDataDirectory().path
            fs = StatFs(path)
            nums = fs.availableBytes
            iPhoneFree = ((nums.toFloat() / 1024) / 1024)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (er: Error) {
            er.printStackTrace()
        }
        return iPhoneFree
    }

    /**
     * Rounds to two decimals with HALF_UP, so 3.14159 gives "3.14". BigDecimal cannot take NaN or
     * infinity and throws for them, in which case the method returns "0".
     */
    private fun Double.bigDecimalStr(): String {
        var str = "0"
        try {
            str = BigDecimal(this)
                .setScale(2, RoundingMode.HALF_UP)
                .toString()
        } catch (ex: Exception) {

        }
        return str
    }

}
