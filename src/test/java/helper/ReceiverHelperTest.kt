/*
 * Walks ReceiverHelper's voice check through its two steps with a recording listener. With no
 * speech engine installed, step 1 reports STEP1 and then false. After the engine package is
 * installed, two checks report step 1 true only once. Step 2 then starts, and once the engine's
 * init succeeds it reports false.
 */
package helper

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.zj.lib.tts.utils.TTSGuideStep
import common.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ReceiverHelperTest {
    @Test
    fun stepOneIsReportedOnceThenTheVoiceDataIsChecked() {
        AppSettings.application = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each listener call appends a tag, so the list records both order and count.
        val calls = mutableListOf<String>()
        val helper = ReceiverHelper(activity, object : ReceiverHelper.Listener {
            override fun onStep1Finished(isComplete: Boolean) { calls += "1:$isComplete" }
            override fun onStep2Finished(isComplete: Boolean) { calls += "2:$isComplete" }
            override fun onGuideStep(currStep: TTSGuideStep) { calls += currStep.name }
        })

        helper.checkTts()
        assertEquals(listOf("STEP1", "1:false"), calls)

        // Installs an enabled package under ReceiverHelper.GOOGLE_TTS so the next check finds the
        // engine.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = ReceiverHelper.GOOGLE_TTS
            applicationInfo = ApplicationInfo().apply { packageName = ReceiverHelper.GOOGLE_TTS; enabled = true }
        })
        calls.clear()
        helper.checkTts()
        // The second check must not report step 1 again; the expected list has a single 1:true.
        helper.checkTts()
        shadowOf(Looper.getMainLooper()).idle()
        // Calls the last engine instance's init listener with SUCCESS by hand so step 2 goes on;
        // ?. skips this if no engine was created.
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1:true", "STEP2", "2:false"), calls)
    }
}
