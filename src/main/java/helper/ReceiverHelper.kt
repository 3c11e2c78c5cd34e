package helper

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import app.tts.TtsManager
import com.zj.lib.tts.utils.TTSGuideStep
import java.util.Locale

/**
 * The checks behind the TTS engine guide. Step 1 is done once the Google TTS engine is installed
 * (seen on resume, or at once through the PACKAGE_ADDED [receiver]); step 2 once that engine has the
 * voice data of the guide's language. Results go to [listener] on the main thread.
 */
class ReceiverHelper(val context: Activity, val listener: Listener) {

    interface Listener {
        fun onStep1Finished(isComplete: Boolean)
        fun onStep2Finished(isComplete: Boolean)
        fun onGuideStep(currStep: TTSGuideStep)
    }

    val handler = Handler(Looper.getMainLooper())

    /** Step 1 ends as soon as the engine package is installed. */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.data?.schemeSpecificPart == GOOGLE_TTS) checkTts()
        }
    }

    private var tts: TextToSpeech? = null

    /** Step 1 is reported complete once only, so later checks never send the guide back to it. */
    private var step1Done = false

    /** The engine is installed and enabled. */
    fun isEngineInstalled(): Boolean = try {
        context.packageManager.getApplicationInfo(GOOGLE_TTS, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Checks again when the user comes back from the store or the TTS settings. */
    fun refresh() {
        handler.removeCallbacksAndMessages(null)
        handler.post { checkTts() }
    }

    /**
     * Step 1 reports whether the engine is installed. Once step 1 has been reported, the engine is
     * asked whether it has the voice data of the TTS locale; that answer is step 2 (the guide checks
     * again 500 ms after showing step 1 complete, and on every resume).
     */
    fun checkTts() {
        if (!isEngineInstalled()) {
            listener.onGuideStep(TTSGuideStep.STEP1)
            listener.onStep1Finished(false)
            return
        }
        if (!step1Done) {
            step1Done = true
            listener.onStep1Finished(true)
            return
        }
        val locale = TtsManager.getInstance(context).locale
        tts?.shutdown()
        var engine: TextToSpeech? = null
        engine = TextToSpeech(context.applicationContext, { status ->
            val available = status == TextToSpeech.SUCCESS && hasVoiceData(engine, locale)
            engine?.shutdown()
            handler.post {
                listener.onGuideStep(if (available) TTSGuideStep.FINISH else TTSGuideStep.STEP2)
                listener.onStep2Finished(available)
            }
        }, GOOGLE_TTS)
        tts = engine
    }

    private fun hasVoiceData(engine: TextToSpeech?, locale: Locale): Boolean = try {
        (engine?.isLanguageAvailable(locale) ?: TextToSpeech.LANG_NOT_SUPPORTED) >= TextToSpeech.LANG_AVAILABLE
    } catch (e: Exception) {
        false
    }

    companion object {
        const val GOOGLE_TTS = "com.google.android.tts"
    }
}
