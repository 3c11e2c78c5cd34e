/*
 * Once a probe engine has initialised, checks whether voice data for the configured language is
 * installed. It reports the result, and when data is present it ends TtsChecker's retry loop and
 * marks the check complete.
 */
package tts

import android.annotation.SuppressLint
import android.speech.tts.TextToSpeech
import app.tts.LocaleResolver
import app.tts.TtsPreferences
import java.util.Locale

/**
 * TTS的初始化监听器类，用来检测需要的TTS语音数据文件是否存在
 */
@SuppressLint("StaticFieldLeak")
internal class TtsInitListener(private val owner: TtsChecker) : TextToSpeech.OnInitListener {

    /**
     * 初始化结束 无论成功还是失败 只是初始化TTS成功不代表需要的TTS语音文件已经存在
     */
    override fun onInit(status: Int) {
        // The init status is not consulted, so the result depends only on the engine's current
        // voice after the language is set.
        var hasData = false
        val voiceLocale: Locale = LocaleResolver.resolve(owner.context, TtsPreferences.getVoiceLanguage())

        owner.tts?.isLanguageAvailable(voiceLocale)
        owner.tts?.language = voiceLocale

        // 没有可用的语音时视为数据不存在
        val voice = owner.tts?.voice
        if (voice != null) {
            val features = voice.features
            // For example, features containing "notInstalled" give false, while null or empty
            // features give true.
            hasData = features == null || features.none { it != null && it.contains("notInstalled") }
        }
        owner.listener?.onDataChecked(hasData)
        if (hasData) {
            owner.timeoutHandler.removeCallbacksAndMessages(null)
            owner.state = TtsCheckState.CHECK_COMPLETE
            owner.listener?.onStateChanged(owner.state)
        }
        // This runs on every outcome, so each retry starts from a fresh instance created by
        // TtsChecker's handler.
        owner.tts?.shutdown()
        owner.tts = null
    }
}
