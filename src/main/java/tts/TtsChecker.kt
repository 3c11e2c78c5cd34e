/*
 * Walks a text-to-speech setup check through states. checkNext dispatches on the current state. It
 * first confirms that any engine exists and records the Google engine, then keeps creating a
 * TextToSpeech whose TtsInitListener decides whether voice data is present. The main-looper
 * handler re-creates the engine every 5 seconds until that listener cancels the messages and marks
 * the check complete. The package receiver reruns the engine check after the Google engine package
 * is added.
 */
package tts

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import app.tts.TtsInitializer
import app.tts.TtsManager
import app.tts.TtsPreferences

/**
 * TTS的检测类
 */
@SuppressLint("StaticFieldLeak")
internal class TtsChecker(val context: Context, val listener: TtsCallback?) {

    /**
     * This is the instance being probed for voice data. Each retry replaces it, and
     * TtsInitListener shuts it down and clears it after its init callback.
     */
    var tts: TextToSpeech? = null //TextToSpeech类

    /**
     * The state only moves forward: from CHECK_ENGINE_EXIST to CHECK_DATA in checkEngineExists,
     * then to CHECK_COMPLETE in TtsInitListener.
     */
    var state: TtsCheckState = TtsCheckState.CHECK_ENGINE_EXIST //检测状态

    // 延时Handler
    val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                // 重新初始化TextToSpeech 启动时判断语音文数据件是否存在
                val listener = TtsInitListener(this@TtsChecker)
                val engine = TtsPreferences.getEngineName()
                tts?.shutdown()
                // It is assigned before initialisation finishes so that the listener can read
                // owner.tts. Any previous instance was shut down just above.
                tts = TextToSpeech(context, listener, engine)
                // This is the retry loop. Until a data check succeeds, a new engine is created
                // every 5000 ms, for example at 0, 5 and 10 seconds, and it stops only when the
                // listener removes the pending messages.
                sendEmptyMessageDelayed(0, 5000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 检测安装应用状态的广播接收
    val packageReceiver: PackageReceiver = PackageReceiver()

    /**
     * 检测过程监听的实例
     */
    interface TtsCallback {
        fun onEngineExists(isExists: Boolean)
        fun onDataChecked(hasData: Boolean)
        fun onStateChanged(state: TtsCheckState)
    }

    /**
     * TTS内部事件处理
     */
    fun checkNext() {
        when (state) {
            TtsCheckState.CHECK_COMPLETE -> {}
            TtsCheckState.CHECK_DATA -> {
                // Clearing pending messages first keeps repeated calls from stacking several
                // parallel retry loops.
                timeoutHandler.removeCallbacksAndMessages(null)
                timeoutHandler.sendEmptyMessage(0)
            }
            TtsCheckState.CHECK_ENGINE_EXIST -> checkEngineExists()
        }
    }

    /**
     * 检测TTS是否存在
     */
    private fun checkEngineExists() {
        if (state == TtsCheckState.CHECK_ENGINE_EXIST) {
            // 判断TTS是否存在
            var exist = false
            TextToSpeech(context, null).let {
                val engines = it.engines
                exist = engines != null && engines.isNotEmpty()
                it.shutdown()
            }
            listener?.onEngineExists(exist)
            // With no engine, the state stays CHECK_ENGINE_EXIST and no state change is reported,
            // so checkNext or the package receiver can rerun this check later.
            if (exist) {
                // TTS存在的情况下 判断是否有Google的TTS
                val checkTts = TextToSpeech(context, null)
                // A second instance is used because the first was already shut down. A null result
                // skips saving the engine info but still advances the state.
                val engine = TtsManager.findEngine("com.google.android.tts", checkTts.engines)
                checkTts.shutdown()
                // 记录已检测过默认引擎
                TtsPreferences.putBoolean(TtsPreferences.getPreferences(), "has_checked_default_engine", true)
                engine?.let {
                    TtsInitializer.saveEngineInfo(it)
                }
                state = TtsCheckState.CHECK_DATA
                listener?.onStateChanged(state)
            }
        }
    }

    /**
     * 安装Google引擎应用后的广播接收
     */
    inner class PackageReceiver : BroadcastReceiver() {

        /**
         * 检测安装引擎完成后重新初始化TTS
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
                try {
                    val replacePackage = intent.data?.schemeSpecificPart ?: ""
                    if ("com.google.android.tts" == replacePackage) {
                        checkEngineExists()
                        try {
                            // The receiver removes itself after the first matching install. An
                            // exception from unregistering, such as for a receiver that is not
                            // registered, is caught and printed.
                            this@TtsChecker.context.unregisterReceiver(packageReceiver)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
