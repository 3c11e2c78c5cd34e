/*
 * Drives the over-speed alert: a looping beep, a one-off spoken warning and a repeating vibration,
 * in response to speed events from OverSpeedDetectorManager. onSpeedChanged picks one of three
 * actions for each event. It can start the full sequence (playVoice: beep, then speakAlert),
 * resume only the beep (playVoiceTail), or pause the beep and stop vibration once the condition
 * clears. The started flag and speechJob, checked under a lock, allow the full sequence to launch
 * only once until an inactive event resets started. Each step re-reads the per-mode settings
 * through isAlertEnabled, so turning alerts off mid-sequence ends it at the next check.
 */
package speed.alert

import android.content.Context
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import app.io.AssetInputStream
import app.locale.LocaleUtils
import app.locale.Languages
import common.AppSettings as SettingsRepository
import app.tts.EngineState
import app.tts.TtsDataChecker
import app.tts.TtsInitializer
import app.tts.TtsManager
import app.tts.UtteranceListener
import android.app.Application
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import overspeed.OverSpeedDetectorManager
import overspeed.SpeedAlertManager
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Speech plays from a bundled per-language clip copied into a cache file and played through a
 * second SoundPool, with text-to-speech used when that path throws.
 */
class SpeedAlertHelper(private val application: Application) : SpeedAlertManager.SpeedAlertListener {

    private var muted: Boolean = false
    /**
     * Job of the most recent full beep-and-speech sequence; while it is active, events keep the
     * vibration going.
     */
    private var speechJob: Job? = null

    /**
     * Sound and stream ids start at -1 and are only used when above 0, because SoundPool ids are
     * positive and play returns 0 on failure.
     */
    private var alertSoundId: Int = -1
    private var speechSoundId: Int = -1
    private var alertStreamId: Int = -1
    private var speechStreamId: Int = -1

    /**
     * Separate pools keep the looping beep and the spoken clip independent, so pausing the beep
     * stream never touches speech.
     */
    private val alertSoundPool: SoundPool by lazy {
        SoundPool.Builder().build()
    }

    private val speechSoundPool: SoundPool by lazy {
        SoundPool.Builder().build()
    }

    /**
     * True means the next active event starts a fresh beep-and-speech sequence; it is set false at
     * launch and true again when the alert condition ends.
     */
    private var started = true
    /**
     * Sequences run on the main thread except where they switch to IO; SupervisorJob keeps one
     * failed child from cancelling the rest.
     */
    private val alertScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val speechScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * VibratorManager exists only from API 31 (S); older releases get the vibrator service
     * directly.
     */
    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Registering here means every constructed instance receives speed events; a TTS
     * initialisation failure is swallowed so construction still succeeds.
     */
    init {
        OverSpeedDetectorManager.registerListener(this)
        try {
            TtsInitializer.init(
                application.applicationContext,
                Languages.currentLocale
            )
        } catch (e: Exception) {
        }
    }

    /**
     * overSpeed and speed are not read; only the two flags and the settings decide the action.
     */
    override fun onSpeedChanged(overSpeed: Int, speed: Int, isActive: Boolean, isSpecialModeEnabled: Boolean) {
      
            // Both flags must be true for an alert; any other combination goes to the else branch,
            // which silences everything and re-arms started.
            if (isSpecialModeEnabled && isActive) {
                muted = false
                if (isAlertEnabled()) {
                    // The second isAlertEnabled check and the read-then-launch of speechJob happen
                    // under the lock, so two concurrent events cannot both launch playVoice.
                    synchronized(this) {
                        if (isAlertEnabled()) {
                            val job = speechJob
                            // Already started this episode: only the beep is resumed, and only
                            // while the sequence job is still running; once it has finished,
                            // nothing new launches until started is reset.
                            if (job != null && !started) {
                                if (job.isActive) {
                                    // This job is not stored in speechJob, so it does not affect
                                    // the vibration check below.
                                    alertScope.launch { playVoiceTail() }
                                }
                            } else {
                                started = false
                                speechJob = alertScope.launch { playVoice() }
                            }
                        } else {
                            pauseAlert()
                        }
                    }

                    // Vibration follows the full sequence, so it starts only while speechJob is
                    // active.
                    if(speechJob?.isActive == true) {
                        vibrate()
                    }
                } else {
                    // Sound is off for the current mode, so the beep is paused, but vibrate still
                    // applies its own per-mode vibration flags.
                    pauseAlert()
                    vibrate()
                }
            } else {
                muted = true
                // The next time over the limit starts the beep and the speech afresh.
                started = true
                pauseAlert()
                stopVibration()
            }
        }


    /**
     * Checks settings before the beep and again before speaking, so disabling alerts between the
     * two skips the speech.
     */
    private suspend fun playVoice() {
        if (!isAlertEnabled()) {
            return
        }

        playAlert()

        if (!isAlertEnabled()) {
            return
        }

        speakAlert()
    }

    /**
     * Restarts only the looping beep, resuming a paused stream if one exists.
     */
    private suspend fun playVoiceTail() {
        if (!isAlertEnabled()) {
            return
        }

        playAlert()
    }

    private suspend fun playAlert() {
        if (!isAlertEnabled()) {
            return
        }

        // Loading happens once: the coroutine suspends until LoadCompleteCallback resumes it with
        // an id, which is cached so later calls skip loading.
        alertSoundId = if (alertSoundId > 0) {
            alertSoundId
        } else {
            suspendCancellableCoroutine { cont ->
                alertSoundPool.setOnLoadCompleteListener(LoadCompleteCallback(cont))
                alertSoundPool.load(application, R.raw.short_er, 1)
            }
        }

        if (!isAlertEnabled()) {
            return
        }

        if (alertSoundId > 0) {
            // A paused stream is resumed instead of played again, so at most one beep stream
            // exists per pool.
            if (alertStreamId > 0) {
                alertSoundPool.resume(alertStreamId)
            } else {
                // Loop -1 repeats the beep indefinitely until pauseAlert pauses it.
                alertStreamId = alertSoundPool.play(alertSoundId, 1f, 1f, 0, -1, 1.0f)
            }
        }
    }

    private suspend fun speakAlert() {
        if (!isAlertEnabled()) {
            return
        }

        try {
            withContext(Dispatchers.IO) {
                val name = "data"
                // If no asset exists for the current language, open throws and control falls to
                // the text-to-speech branch below.
                val rawInput = application.assets.open(
                    "speech/${LocaleUtils.normalizeLanguageCode(Languages.currentLocale)}/$name"
                )

                val audiodir = File(application.filesDir.toString() + File.separator + "audio_data")
                if (!audiodir.exists()) {
                    audiodir.mkdirs()
                }
                val audioDir = File(audiodir.absolutePath + File.separator + "play_cache")
                if (!audioDir.exists()) {
                    audioDir.mkdirs()
                }
                // The cache file name is fixed, so every call overwrites the same file.
                val audioFile = File(audioDir.absolutePath, ".mp3")
                if (!audioFile.exists() && audioFile?.parentFile != null) {
                    run createFile@{
                        if (!audioFile.parentFile.exists()) {
                            var b = false
                            audioFile.parentFile?.run {
                                if (exists()) {
                                    b = true
                                } else {
                                    // Up to five mkdirs attempts (0..4); the file is created only
                                    // if the parent directory exists afterwards.
                                    for (attempts in 0..4) {
                                        if (mkdirs()) {
                                            break
                                        }
                                    }
                                    b = exists()
                                }
                            }
                            if (!b) {
                                return@createFile
                            }
                        }
                        if (audioFile.createNewFile()) {
                            audioFile.exists()
                        }
                    }
                }
                val sourcePath: String = audioFile.absolutePath

                // Copy the bundled clip into the cache file; copy failures are only logged.
                var bufferedInputStream: BufferedInputStream? = null
                var fileOutputStream: FileOutputStream? = null
                var outputStream: BufferedOutputStream? = null
                try {
                    // The asset stream is wrapped with its position set to 0 before buffering.
                    bufferedInputStream = BufferedInputStream(AssetInputStream().apply {
                        position = 0
                        source = rawInput
                    })
                    fileOutputStream = FileOutputStream(audioFile)
                    outputStream = BufferedOutputStream(fileOutputStream)
                    // Copies in 5120-byte chunks; read returns -1 at end of stream, and only len
                    // bytes are written, so a final partial chunk is copied exactly.
                    val buf = ByteArray(5120)
                    while (true) {
                        val len = bufferedInputStream.read(buf)
                        if (len == -1) {
                            break
                        }
                        outputStream.write(buf, 0, len)
                    }
                    outputStream.flush()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        bufferedInputStream?.close()
                        outputStream?.close()
                        fileOutputStream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Checked after the copy because the IO work may take time during which settings
                // change.
                if (!isAlertEnabled()) {
                    return@withContext
                }

                // Loaded only once: later calls reuse the cached id even though the file is
                // rewritten on each call.
                speechSoundId = if (speechSoundId > 0) {
                    speechSoundId
                } else {
                    suspendCancellableCoroutine { cont ->
                        speechSoundPool.setOnLoadCompleteListener(SpeechLoadCompleteCallback(cont))
                        speechSoundPool.load(sourcePath, 1)
                    }
                }

              
                if (speechSoundId > 0) {
                    // Priority 1 with loop 0 plays the clip once.
                    speechStreamId = speechSoundPool.play(speechSoundId, 1f, 1f, 1, 0, 1f)
                    val waitTime = withContext(Dispatchers.IO) {
                        speakFile(sourcePath)
                    }

                    // speakFile returns 0, so this delay does not suspend for any time.
                    delay(waitTime)
                }
            }
        } catch (ex: Exception) {
            // Fall back to text-to-speech and wait until the utterance is finished.
            suspendCancellableCoroutine<Unit> { cont ->
                var text = application.resources.getString(R.string.s_0ec3e1b81b034f6a9f1c4325c5a5e389)
                // Only exceptions that escape the clip path arrive here, such as a missing asset;
                // copy errors are caught and logged above and do not trigger it.
                val tm: TtsManager = TtsManager.getInstance(application.applicationContext)
                val mContext = application.applicationContext
                tm.initializing = true
                val callback = UtteranceCallback(cont)
                // After an earlier failure, the callback's onDone is called without attempting to
                // speak.
                if (tm.hasFailed) {
                    callback.onDone()
                } else {
                    text = if (!TextUtils.isEmpty(text)) {
                        text.lowercase(Locale.getDefault())
                    } else {
                        ""
                    }
                    val tts = tm.getOrCreateTts()
                    if (tts != null && EngineState.get().isTtsAvailable(mContext)) {
                        try {
                            val hashMap = Bundle()
                            hashMap.putFloat("volume", TtsManager.voiceVolume)

                            // Queue mode 0 flushes pending speech, and the text doubles as the
                            // utterance id; a result of 0 means the request was accepted.
                            val val2 = tts.speak(text, 0, hashMap, text)
                            tts.setOnUtteranceProgressListener(UtteranceListener(tm, callback))
                            if (val2 == 0) {
                                tm.status = 0
                            } else if (tm.status < 1) {
                                TtsDataChecker.getInstance(mContext).checkTtsData()
                                TtsManager.getInstance(mContext).releaseTts()
                                tm.getOrCreateTts()
                                tm.status++
                            } else {
                                cont.resume(Unit)
                            }
                        } catch (throwable: IllegalArgumentException) {
                            throwable.printStackTrace()
                            throwable.javaClass.toString()
                            throwable.message
                        }
                    }
                }

                // Resumes at once when no engine exists or it reports unavailable, instead of
                // waiting for the utterance listener.
                if (tm.tts != null) {
                    if (!EngineState.get().isTtsAvailable(application)) {
                        cont.resume(Unit)
                    }
                } else {
                    cont.resume(Unit)
                }
            }
        }
    }

    /**
     * Returns the wait length used after the clip starts.
     */
    private suspend fun speakFile(path: String): Long {
        return 0
    }

    /**
     * An alert counts as enabled only when both the animation and sound flags for the current move
     * mode are on; any mode other than Cycling, Walking or Motorcycle uses the Driving flags.
     */
    private fun isAlertEnabled(): Boolean {
       return when (SettingsRepository.settingsState.speedMoveMode) {
            MoveModeEnum.Cycling -> SettingsRepository.settingsState.run {
                animationAlertCycling && soundAlertCycling
            }
            MoveModeEnum.Walking -> SettingsRepository.settingsState.run {
                animationAlertWalking && soundAlertWalking
            }
            MoveModeEnum.Motorcycle -> SettingsRepository.settingsState.run {
                animationAlertMotorcycle && soundAlertMotorcycle
            }
            else -> SettingsRepository.settingsState.run {
                animationAlertDriving && soundAlertDriving
            }
        }
    }

    fun stopVibration() {
        vibrator.cancel()
    }

    /**
     * Pauses rather than stops, so playAlert can resume the same looping stream later.
     */
    fun pauseAlert() {
        if(this.alertStreamId > 0) {
            alertSoundPool.pause(this.alertStreamId)
        }
    }

    /**
     * Vibrates only when the animation and vibrate flags for the current mode are both on. The
     * waveform alternates off and on times, so the pattern waits 100 ms, vibrates 100 ms, waits
     * 500 ms and vibrates 1000 ms. Repeat index 0 loops the pattern from the start until it is
     * cancelled.
     */
    fun vibrate() {
       
        when (SettingsRepository.settingsState.speedMoveMode) {
            MoveModeEnum.Cycling -> {
                if(SettingsRepository.settingsState.animationAlertCycling && SettingsRepository.settingsState.vibrateAlertCycling) {
                    val pattern = longArrayOf(100, 100, 500, 1000)
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
                    return
                }
            }
            MoveModeEnum.Walking -> {
                if(SettingsRepository.settingsState.animationAlertWalking && SettingsRepository.settingsState.vibrateAlertWalking) {
                    val pattern = longArrayOf(100, 100, 500, 1000)
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
                    return
                }
            }
            MoveModeEnum.Motorcycle -> {
                if(SettingsRepository.settingsState.animationAlertMotorcycle && SettingsRepository.settingsState.vibrateAlertMotorcycle) {
                    val pattern = longArrayOf(100, 100, 500, 1000)
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
                    return
                }
            }
            else -> {
                if(SettingsRepository.settingsState.animationAlertDriving && SettingsRepository.settingsState.vibrateAlertDriving) {
                    val pattern = longArrayOf(100, 100, 500, 1000)
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
                    return
                }
            }
        }

        // Reached only when the current mode's flags are off, so any running vibration is
        // cancelled.
        stopVibration()
    }
}
