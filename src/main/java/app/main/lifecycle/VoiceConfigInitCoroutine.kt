/*
 * After a 500 ms delay, restarts text-to-speech with the current locale and checks its voice data.
 * It also checks the engine when no voice configuration has been saved. Any Exception along the
 * way is dropped.
 */
package app.main.lifecycle

import android.text.TextUtils
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import app.tts.TtsInitializer
import app.tts.TtsManager
import app.tts.TtsPreferences
import app.locale.Languages
import kotlinx.coroutines.delay

internal suspend fun voiceConfigInitCoroutine(activity: MainV20Activity){
    delay(500)
    try {
        TtsInitializer.getInstance().restart(activity.applicationContext, Languages.currentLocale)
        val manager = TtsManager.getInstance(activity.hostActivity)
        manager.checkTtsData(activity.hostActivity)
        val ttsManager = TtsManager.getInstance(activity.hostActivity)
        val context = activity.hostActivity
        // Missing preferences give null here, which TextUtils.isEmpty also treats as empty, so the
        // engine check still runs.
        val voiceConfig = TtsPreferences.getPreferences()?.getString("voice_config", "")
        val isEmptyConfig = TextUtils.isEmpty(voiceConfig)
        if (isEmptyConfig)
            ttsManager.checkEngine(context, TtsPreferences.getEngineName(), true,true)
    } catch (e: Exception) {
        // 语音初始化失败时忽略
    }
}
