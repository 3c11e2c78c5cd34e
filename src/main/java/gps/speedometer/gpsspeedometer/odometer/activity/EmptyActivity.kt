/*
 * Runs two integrity checks, then handles a launch from a notification. Each check compares a
 * 31-character slice of the text returned by SignatureCheck or CertificateCheck with a fixed
 * string. A mismatch or any exception calls that checker's fail(). When the intent carries
 * from_noti, analytics events are logged for the click. The activity then restarts the app through
 * SplashActivity if it is the first entry in ActivityStack, and otherwise just closes.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.Analytics
import appcontext.AppContextHolder as AppContext
import integrity.SignatureCheck
import report.EventReporter
import stack.ActivityStack
import verify.CertificateCheck
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

class EmptyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Integrity check: on even milliseconds only a random-length prefix is compared, otherwise the whole slice
        try {
            // The range 2205 to 2236 gives 31 characters, the same length as the expected string.
            // A shorter source throws an index exception, which the catch below treats as a
            // failure.
            val actual = SignatureCheck.readSource(this).substring(2205, 2236).toByteArray(Charsets.UTF_8)
            val expected = "b0ab5f8af43391011663c392f24f2a9".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L == 0L) {
                // With 31 bytes, actual.size / 2 is 15, so limit is between 0 and 14. The loop
                // compares indices 0 through limit, which is at most 15 bytes.
                val limit = SignatureCheck.random.nextInt(0, actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    // If every compared byte matches, result is 134217728 (0x8000000). The first
                    // mismatch sets it to 16 instead.
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // 0x8000000 xor 0x8000000 is 0, so the check passes. 16 xor 0x8000000 is non-zero,
                // so fail() is called.
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        // Same check against a second slice
        try {
            // This uses the same logic as the first check, on the slice 2736 to 2767, which is
            // also 31 characters.
            val actual = CertificateCheck.readSource(this).substring(2736, 2767).toByteArray(Charsets.UTF_8)
            val expected = "c31b7272199a870378542e5975afbc9".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L == 0L) {
                val limit = CertificateCheck.random.nextInt(0, actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    CertificateCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                CertificateCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateCheck.fail()
        }

        // True only when this activity is element 0 of ActivityStack.activities. An empty list
        // gives false.
        val topIsSplashActivity = ActivityStack.activities.run {
            if (size > 0) this@EmptyActivity == this[0] else false
        }

        if (intent.getBooleanExtra("from_noti", false)) {
            // A missing extra_data gives "8", and a non-numeric value falls back to hour 8.
            // Similarly, a missing extra_data_index is logged as text2.
            val execFunc = intent.getStringExtra("extra_data") ?: "8"
            val textIndex = intent.getIntExtra("extra_data_index", 2)

            val hour = execFunc.toIntOrNull() ?: 8
            val instance = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }
            // The pattern "ha" with an English locale turns hour 14 into "2PM", so the event
            // logged is noti_click_2pm.
            val simpl = SimpleDateFormat("ha", Locale.ENGLISH).format(instance.time)
            Analytics.logEvent("notification", "noti_click_${simpl.lowercase(Locale.ENGLISH)}")
            Analytics.logEvent("notification", "noti_click_text${textIndex}")
            Analytics.logEvent("notification", "noti_click")
            EventReporter.logItemEvent(AppContext.get(), "noti_click", "1")
        }

        // Either way the activity finishes. Only the first-entry case starts SplashActivity first.
        if (topIsSplashActivity) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        } else
            finish()
    }
}
