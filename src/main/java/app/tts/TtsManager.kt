/*
 * Manages one shared TextToSpeech engine for the app. A singleton built through getInstance holds
 * the application context, a weak reference to the latest Activity and the engine. getOrCreateTts
 * builds the engine from the engine package stored in TtsPreferences and starts a simulated
 * progress thread. TtsInitListener then sets the saved voice language or English, or releases the
 * engine, records availability in EngineState and calls the ready listener on the UI thread. With
 * no stored engine, initialize shows a chooser; a choice starts a voice-data check whose result
 * reaches the bound activity, which then drives onCheckFinished, onCheckFailed and retryCheck.
 */
package app.tts

import gps.speedometer.gpsspeedometer.odometer.R
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The constructor is private, so getInstance is the only way to obtain one. It implements
 * OnAudioFocusChangeListener so that setAudioFocus can pass it to requestAudioFocus and
 * abandonAudioFocus.
 */
class TtsManager private constructor(context: Context) : AudioManager.OnAudioFocusChangeListener {
    /**
     * onReady is posted to the UI thread after every onInit pass, whether the engine came up or
     * not, and is dropped when no activity is reachable.
     */
    interface ReadyCallback {
        fun onReady()
    }

    companion object {
        /**
         * Holds the singleton. Only getInstance assigns it, and once set it is never cleared in
         * this class.
         */
        var instance: TtsManager? = null
            private set
        /**
         * Read once, when the companion is first loaded; later preference writes do not reach it
         * unless something assigns it. SpeakTestTask sends it as a string volume parameter, so 1f
         * becomes "1.0".
         */
        var voiceVolume = 1f

        init {
            val prefs = TtsPreferences.getPreferences()
            // Falls back to 1f both when the preferences object is null and when the key is
            // missing.
            voiceVolume = prefs?.getFloat("tts_voice_volume", 1f) ?: 1f
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TtsManager {
            if (instance == null) {
                instance = TtsManager(context)
            }
            with(instance!!) {
                if (context is Activity) {
                    setActivity(context)
                }
                applicationContext = context.applicationContext
                return instance!!
            }
        }

        @JvmStatic
        fun openTtsDataInstall(context: Context) {
            try {
                val installDataIntent = Intent()
                installDataIntent.action = "android.speech.tts.engine.INSTALL_TTS_DATA"
                // A null engine name leaves the intent unscoped, so any engine that handles the
                // action may answer.
                installDataIntent.setPackage(TtsPreferences.getEngineName())
                installDataIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(installDataIntent)
            } catch (exception: ActivityNotFoundException) {
                exception.printStackTrace()
            }
        }

        /** Opens the system text-to-speech settings (engine and voice data choice). */
        @JvmStatic
        fun openTtsSettings(context: Context) {
            try {
                // Same pattern as openTtsDataInstall: a missing settings screen only prints the
                // exception.
                context.startActivity(Intent("com.android.settings.TTS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (exception: ActivityNotFoundException) {
                exception.printStackTrace()
            }
        }

        @JvmStatic
        fun findEngine(enginePackageName: String?, engines: List<TextToSpeech.EngineInfo>): TextToSpeech.EngineInfo? {
            if (enginePackageName != null && !TextUtils.isEmpty(enginePackageName) && engines.size >= 1) {
                engines.forEach {
                    if (!TextUtils.isEmpty(it.name) &&
                        enginePackageName.equals(it.name)
                    ) {
                        return it
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun setAudioFocus(manager: TtsManager, isFocus: Boolean) {
            // Nothing happens unless the speaker_enable_request_audio_focus preference is true; a
            // missing preference counts as false.
            var needFocus = TtsPreferences.getPreferences()
                ?.getBoolean(
                    "speaker_enable_request_audio_focus", false
                )
                ?: false
            if (needFocus) {
                manager.audioManager?.apply {
                    // Focus is requested only while not already held and abandoned only while
                    // held, so repeated calls with the same flag do nothing. A denied request
                    // leaves audioFocusGranted false, so the next call asks again.
                    if (isFocus && manager.audioFocusGranted.not()) {
                        manager.audioFocusGranted = (
                                requestAudioFocus(
                                    manager,
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                                )
                                    ==
                                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                                )
                    } else if (!isFocus && manager.audioFocusGranted) {
                        abandonAudioFocus(manager)
                        manager.audioFocusGranted = false
                    }
                }
            }
        }
    }

    /**
     * A single listener: each setReadyListener call replaces the previous one, and null removes
     * it.
     */
    private var readyListener: ReadyCallback? = null
    /**
     * Weak, so a finished activity can be collected. getActivity then returns null and every UI
     * step that depends on it is skipped.
     */
    private var activityRef: WeakReference<Activity?>? = null
    /**
     * Guards releaseTts's stop/shutdown and the language setup in onInit, so an engine is not shut
     * down in the middle of being configured. It is a different monitor from the instance monitor
     * used by the synchronized getOrCreateTts.
     */
    private val lock = Any()
    /**
     * Replaced on every getInstance call with that context's application context.
     */
    private var applicationContext: Context
    /**
     * Null when the audio service lookup failed; setAudioFocus then does nothing.
     */
    private val audioManager: AudioManager?
    var tts: TextToSpeech? = null
        private set
    @Volatile
    var initializing: Boolean = false
    /**
     * Created together with loadingThread in getOrCreateTts; releaseTts cancels the task and
     * interrupts the thread.
     */
    private var loadingTask: LoadingProgressTask? = null
    private var loadingThread: Thread? = null
    /**
     * showLoading hides the old dialog before creating a new one, so only one dialog is tracked at
     * a time.
     */
    internal var progressDialog: ProgressDialog? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Shared by two paths. onInit retries only while it is below 1, retryCheck checks again only
     * while it is below 3, and clearPendingCheck resets it to 0.
     */
    private var retryCount = 0
    /**
     * Tracks whether setAudioFocus currently holds focus.
     */
    private var audioFocusGranted: Boolean = false
    var locale: Locale = Locale.getDefault()
    fun setReadyListener(listener: ReadyCallback?) {
        this.readyListener = listener
    }

    private fun setActivity(activity: Activity?) {
        this.activityRef = WeakReference(activity)
    }

    /**
     * Set whenever engine creation starts.
     */
    private var startTime: Long = 0
    /**
     * After the progress loop ends, the loading thread sets this to TextToSpeech.ERROR on the UI
     * thread.
     */
    var status = TextToSpeech.SUCCESS
    /**
     * Set by onCheckFailed and cleared by onCheckFinished and clearPendingCheck.
     */
    var hasFailed = false

    init {
        if (context is Activity) {
            setActivity(context)
        }
        applicationContext = context.applicationContext
        // Both Exception and Error are caught, so a failing lookup cannot stop construction;
        // audioManager is then null.
        audioManager = try {
            applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } catch (e: Error) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Synchronized on the instance, so concurrent callers cannot build two engines. When an engine
     * already exists, it is returned as is. When no engine name is stored, no engine is built and
     * the method returns null.
     */
    @Synchronized
    fun getOrCreateTts(): TextToSpeech? {
        if (tts == null) {
            startTime = System.currentTimeMillis()
            // Marks the engine unavailable before creating it, so isTtsAvailable stays false until
            // onInit has set a language.
            EngineState.get().markTtsAvailable(applicationContext, false)
            val engineName = TtsPreferences.getEngineName()
            if (!TextUtils.isEmpty(engineName)) {
                if (!initializing) {
                    // Posted to the UI thread because this method is also called from
                    // SpeakTestTask's background thread.
                    getActivity()?.runOnUiThread {
                        showLoading()
                    }
                    loadingTask = LoadingProgressTask().apply {
                        loadingThread = Thread(this)
                    }
                    loadingThread?.start()
                }
                // The constructor returns at once and the engine initializes asynchronously,
                // reporting to TtsInitListener.onInit. The returned object cannot be used for
                // speech until then.
                tts = TextToSpeech(applicationContext, TtsInitListener(), engineName)
            }
        }
        hideLoading()
        return tts
    }

    private fun getActivity(): Activity? {
        // Returns the referenced activity, or null when none was set or it has been collected.
        return if (activityRef?.get() != null) activityRef?.get() else null
    }

    /**
     * A dialog is dismissed only while it is showing, and the reference is cleared only then; a
     * dialog that exists but is not showing stays referenced. Exceptions from dismiss, for example
     * after the window has gone, are printed.
     */
    private fun hideLoading() {
        try {
            Log.v("testTTS", "hideLoading indeterminateProgressDialog != null ?" + (progressDialog != null))
            if (progressDialog != null && progressDialog!!.isShowing) {
                Log.v("testTTS", "hideLoading indeterminateProgressDialog.isShowing() ?" + progressDialog!!.isShowing)
                progressDialog!!.dismiss()
                progressDialog = null
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * showLoading runs first on both branches. The chooser appears only when no engine is stored
     * and selection is not already in progress; every other case goes to getOrCreateTts.
     */
    fun initialize() {
        val engineName = TtsPreferences.getEngineName()
        showLoading()
        Log.e("TTSInit", "start initTTS: " + engineName)
        if (!initializing && TextUtils.isEmpty(engineName)) {
            showEngineSelector(applicationContext)
        } else {
            getOrCreateTts()
        }
    }

    /**
     * Sets initializing on the singleton, which is this instance, so loading dialogs and the
     * progress thread are suppressed from now on. A probe engine with no listener is built only to
     * list the installed engines. No dialog appears when there are no engines or no live activity.
     */
    private fun showEngineSelector(context: Context) {
        getInstance(context).initializing = true
        val engineProbe = TextToSpeech(context, null)
        val engineList = engineProbe.engines
        val engineCount = engineList.size
        if (engineCount > 0) {
            // The labels array follows engineList's order, so the clicked index "which" maps back
            // to the same engine.
            val engineLabels = arrayOfNulls<CharSequence>(engineCount)
            for (index in 0 until engineCount) {
                engineLabels[index] = engineList[index].label
            }
            val activity = getActivity()
            if (activity != null) {
                try {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.dialog_title_engine_selector)
                    val listener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            val selectedEngine = engineList[which]
                            TtsPreferences.getEngineName()
                            // Releases the running engine, resets the stored config and clears the
                            // saved voice language before storing the new engine's label and
                            // package. The engine is not recreated here; getOrCreateTts builds it
                            // on its next call, for example from onCheckFinished.
                            releaseTts()
                            TtsConfigReset.of(context).reset()
                            TtsPreferences.putString("voice_language", "")
                            TtsPreferences.setEngineLabel(selectedEngine.label)
                            TtsPreferences.putString(
                                "tts_engine_name",
                                selectedEngine.name
                            )
                            TtsPreferences.putBoolean(
                                "is_selected_preferred_tts_engine",
                                true
                            )
                            showLoading()
                            // Passes initializing, which is true here, so a failure to start the
                            // check does not also show the no-TTS tip.
                            startVoiceDataCheck(
                                activity,
                                selectedEngine.name,
                                initializing,
                                false
                            )
                            dialog.dismiss()
                        }
                    }
                    // -1 means no item is preselected.
                    builder.setSingleChoiceItems(engineLabels, -1, listener)
                    builder.create()
                    builder.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs as soon as the dialog is shown, before any click. The click handler only uses the
        // EngineInfo label and name read from the list.
        engineProbe.shutdown()
        hideLoading()
    }

    /**
     * Always hides the previous dialog first. Nothing is shown while initializing, or when the
     * activity is gone or finishing. The dialog can be cancelled, for example with the back
     * button.
     */
    private fun showLoading() {
        hideLoading()
        if (!initializing) {
            try {
                val activity: Activity? = getActivity()
                if (activity != null && !(activity.isFinishing)) {
                    Log.v("testTTS", "showLoading context=" + activity.toString())
                    progressDialog = ProgressDialog(activity)
                    progressDialog?.setMessage(applicationContext.getString(R.string.txt_loading))
                    progressDialog?.setCancelable(true)
                    progressDialog?.setIndeterminate(true)
                    progressDialog?.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns at once after the flag is set. The flag is written only when the user presses either
     * button, so the tip can appear again until it is answered. context must not be null because
     * of the !! below. hasTryInstall picks the positive button's label.
     */
    fun showNoTtsTip(context: Context?, hasTryInstall: Boolean) {
        var hasShowTip = TtsPreferences.getPreferences()?.getBoolean("show_no_tts_tip", false) ?: false
        if (hasShowTip) {
            return
        }
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.dialog_title_no_tts)
        builder.setMessage(R.string.dialog_msg_no_tts_tips)
        builder.setPositiveButton(if(hasTryInstall)R.string.txt_external_tts_download else R.string.txt_show_play_google_page, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // Pressing the positive button marks the tip as shown, so it will not appear again
                // even if the guide is skipped.
                TtsPreferences.putBoolean("show_no_tts_tip", true)
                // The engine guide walks the user through installing Google's engine and its voice data.
                if (!TtsPreferences.getPreferences().getBoolean("ignore_no_tts_guide", false)) {
                    context.startActivity(Intent(context, TTSNotFoundActivity::class.java))
                }
            }
        })
        builder.setNegativeButton(R.string.txt_cancel, DialogInterface.OnClickListener { dialog, which ->
            TtsPreferences.putBoolean("show_no_tts_tip", true)
        })
        builder.create()
        builder.show()
    }

    /**
     * The flag is written before the dialog is shown, so the dialog appears at most once while the
     * flag stays set, even when no activity is available and nothing is shown.
     */
    private fun showNoVoiceDataDialog(engineName: String?) {
        var hasShowTip = TtsPreferences.getPreferences()?.getBoolean("has_show_no_voice_data_dialog", false) ?: false
        if (hasShowTip) {
            return
        }
        TtsPreferences.putBoolean("has_show_no_voice_data_dialog", true)

        getActivity()?.let { it.runOnUiThread(NoVoiceDataTask(it, engineName)) }
    }

    /**
     * Marks the engine unavailable first. Cancelling the task and interrupting its thread ends any
     * sleep with InterruptedException, so the thread exits without posting further progress.
     * Calling the method again does nothing more, since each step checks for null.
     */
    fun releaseTts() {
        EngineState.get().markTtsAvailable(applicationContext, false)
        loadingTask?.let {
            it.cancelled = true
            loadingTask = null
        }
        loadingThread?.let {
            it.interrupt()
            loadingThread = null
        }
        // Holding the lock while stopping means onInit's configuration block either finishes first
        // or afterwards sees tts == null and skips its work.
        synchronized(lock) {
            try {
                tts?.apply {
                    stop()
                    shutdown()
                    tts = null
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Launches the engine's CHECK_TTS_DATA activity. The result comes back to the activity's
     * onActivityResult with request code 1002 when isSTTS is true, otherwise 1003.
     */
    private fun startVoiceDataCheck(activity: Activity?, engineName: String?, isSelectEngine: Boolean, isSTTS: Boolean
    ) {
        try {
            val checkIntent = Intent()
            checkIntent.action = "android.speech.tts.engine.CHECK_TTS_DATA"
            // A non-empty name scopes the intent to that package. An empty name uses the first
            // installed engine, found through a temporary probe that is shut down again. With no
            // engines installed, the intent stays unscoped.
            if (engineName!! != "") {
                checkIntent.setPackage(engineName)
            } else {
                val tts = TextToSpeech(activity!!.applicationContext, null)
                if (tts.engines.size >= 1) {
                    val engineInfo = tts.engines[0]
                    checkIntent.setPackage(engineInfo.name)
                }
                tts.shutdown()
            }
            if (isSTTS) {
                activity!!.startActivityForResult(checkIntent, 1002)
            } else {
                activity!!.startActivityForResult(checkIntent, 1003)
            }
        } catch (exception: Exception) {
            // Any failure, such as no activity able to handle the intent or a null activity, lands
            // here. The no-TTS tip appears only when this is not part of engine selection.
            exception.printStackTrace()
            if (!isSelectEngine) {
                showNoTtsTip(activity, false)
            }
        }
    }

    /**
     * Acts only after onInit has set tts_data_not_install. For the com.google.android.tts engine,
     * the dialog is skipped when the checks below find a connection. For com.samsung.SMT, the
     * dialog is always offered. Other engines get nothing. Example: flag set, Google engine,
     * mobile data only gives isConnected false, so the dialog is shown.
     */
    fun checkTtsData(c: Activity) {
        val showRedmiTip = TtsPreferences.getPreferences()?.getBoolean("tts_data_not_install", false) ?: false
        if (showRedmiTip) {
            val engineName = TtsPreferences.getEngineName()
            if (TextUtils.equals(engineName, "com.google.android.tts")) {
                var isConnected = false
                try {
                    // If the cast or the query throws, the exception is printed and isConnected
                    // stays false, so the dialog is offered.
                    val conn =
                        c.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
                    val network = conn.activeNetworkInfo
                    if (network != null && network.isAvailable && conn.activeNetworkInfo != null && conn.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI && conn.activeNetworkInfo?.isConnected == true) {
                        isConnected = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // No prompt while Wi-Fi is connected and a network is up
                if (isConnected) {
                    // Scans every network and stops at the first connected Wi-Fi or mobile one;
                    // only then is the dialog skipped.
                    var networkIsConnected = false
                    try {
                        val connectivityManager =
                            c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                        if (connectivityManager != null) {
                            val info = connectivityManager.allNetworkInfo
                            if (info != null) {
                                for (i in info.indices) {
                                    if (info[i] != null) {
                                        if ((info[i].type == ConnectivityManager.TYPE_WIFI) || (info[i].type == ConnectivityManager.TYPE_MOBILE)) {
                                            if (info[i].isConnected) {
                                                networkIsConnected = true
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (networkIsConnected) {
                        return
                    }
                }
                showNoVoiceDataDialog(engineName)
            } else if (TextUtils.equals(engineName, "com.samsung.SMT")) {
                showNoVoiceDataDialog(engineName)
            }
        }
    }

    /**
     * Runs on the UI thread and keeps a strong reference to the activity until it has run. show is
     * wrapped in try because the activity may have finished by then.
     */
    private class NoVoiceDataTask(private val activity: Activity, private val engineName: String?) : Runnable {

        override fun run() {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.dialog_message_no_voice_data)
            builder.setPositiveButton(R.string.txt_install_voice_data, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    // Opens the install-data screen of the stored engine. For com.samsung.SMT, the
                    // saved voice_config is also cleared.
                    openTtsDataInstall(activity)
                    if (TextUtils.equals(engineName, "com.samsung.SMT")) {
                        TtsPreferences.putString("voice_config", "")
                    }
                }
            })
            builder.setNegativeButton(R.string.txt_cancel, DismissListener())
            builder.create()
            try {
                builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The cancel button only dismisses the dialog.
         */
        class DismissListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }
    }

    // Advances a simulated progress value while the engine initializes
    private inner class LoadingProgressTask() : Runnable {
        private var progress = 0
        private var lastProgress = 0
        @Volatile
        var cancelled: Boolean = false

        override fun run() {
            try {
                // A thread that is already interrupted does nothing at all.
                if (!Thread.currentThread().isInterrupted) {
                    while (progress < 80 && !cancelled) {
                        val sleep =
                            when (++progress) {
                                in 0..<20 -> {
                                    1000
                                }

                                in 20..<40 -> {
                                    1500
                                }

                                in 40..<60 -> {
                                    2000
                                }

                                else -> {
                                    2500
                                }
                            }
                        Thread.sleep(sleep.toLong())

                        // The outer runnable reads progress when it runs on the UI thread, so the
                        // value it passes can be newer than the step that posted it.
                        getActivity()?.runOnUiThread {
                            val current = progress
                            getActivity()?.runOnUiThread(ProgressUpdater(this@TtsManager, current))
                        }

                        lastProgress = progress
                    }
                    // After a cancel, the bar ramps to 100 in four steps 100 ms apart: three steps
                    // each add a quarter of the gap left from lastProgress, using integer
                    // division, and the last step jumps to 100. Example: lastProgress 30 gives
                    // 30+17=47, then 64, 81 and 100.
                    if (cancelled) {
                        for (i in 0..3) {
                            progress = if (i < 3) {
                                progress + (100 - lastProgress) / 4
                            } else {
                                100
                            }
                            getActivity()?.runOnUiThread {
                                val current = progress
                                getActivity()?.runOnUiThread(ProgressUpdater(this@TtsManager, current))
                            }
                            Thread.sleep(100)
                        }
                    }
                    // This runs after the loop whether it was cancelled or reached 80, and is
                    // followed by setting status to ERROR on the UI thread.
                    getActivity()?.runOnUiThread(ProgressUpdater(this@TtsManager, 100))
                    getActivity()?.runOnUiThread {
                        status = TextToSpeech.ERROR
                    }
                }
            } catch (ignored: InterruptedException) {
                // An interrupt ends the task without the final updates and restores the thread's
                // interrupt flag.
                Thread.currentThread().interrupt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private inner class TtsInitListener : TextToSpeech.OnInitListener {
        /**
         * The work moves to a new thread. The progress task is cancelled first, so the bar ramps
         * to 100 whatever the outcome.
         */
        override fun onInit(status: Int) {
            Thread {
                loadingTask?.cancelled = true
                if (status == TextToSpeech.SUCCESS) {
                    try {
                        if (tts != null) {
                            val voiceLanguage = TtsPreferences.getVoiceLanguage()
                            val loc = LocaleResolver.resolve(applicationContext, voiceLanguage)
                            synchronized(lock) {
                                // releaseTts may have run since the null check above. Rechecking
                                // under the lock avoids configuring a shut-down engine;
                                // return@synchronized leaves only this block.
                                if (tts == null) return@synchronized
                                val lang = tts!!.isLanguageAvailable(loc)
                                // Any of the three "available" results is accepted. Any other
                                // result falls back to English.
                                if (lang == TextToSpeech.LANG_AVAILABLE || lang == TextToSpeech.LANG_COUNTRY_AVAILABLE || lang == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                                    tts!!.language = loc
                                    // Speech rate 0.9 and pitch 1 are set together with the
                                    // language, and only then is the engine marked available.
                                    tts!!.setSpeechRate("0.9".toFloat())
                                    tts!!.setPitch(1f)
                                    EngineState.get().markTtsAvailable(applicationContext, true)
                                    if (TextUtils.equals(TtsPreferences.getEngineName(), "com.samsung.SMT")) {
                                        TtsPreferences.putBoolean(
                                            "tts_data_not_install",
                                            false
                                        )
                                    }
                                } else {
                                    val langEnglish = tts!!.isLanguageAvailable(Locale.ENGLISH)
                                    if (langEnglish == TextToSpeech.LANG_AVAILABLE || langEnglish == TextToSpeech.LANG_COUNTRY_AVAILABLE || langEnglish == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                                        tts!!.language = Locale.ENGLISH
                                        tts!!.setSpeechRate("0.9".toFloat())
                                        tts!!.setPitch(1f)
                                        EngineState.get().markTtsAvailable(applicationContext, true)
                                    } else {
                                        // When neither the saved locale nor English is available,
                                        // the engine is released and availability stays false.
                                        releaseTts()
                                    }
                                    // For com.samsung.SMT this records missing voice data, which
                                    // checkTtsData later reads; the success branch above clears
                                    // it.
                                    if (TextUtils.equals(
                                            TtsPreferences.getEngineName(),
                                            "com.samsung.SMT"
                                        )
                                    ) {
                                        TtsPreferences.putBoolean(
                                            "tts_data_not_install",
                                            true
                                        )
                                    }
                                }
                            }
                            Log.v("TTSInit", "TTSInit End time=" + System.currentTimeMillis())
                            var costTime = System.currentTimeMillis() - startTime
                        }
                        // For the Google engine, the flag becomes true when any feature of the
                        // current voice contains "notInstalled" and false otherwise. The check is
                        // skipped when the engine was released and has no voice.
                        if (TextUtils.equals(TtsPreferences.getEngineName(), "com.google.android.tts")) {
                            val voice = tts?.voice
                            if (voice != null && voice.features != null) {
                                val features = voice.features
                                var value = false
                                for (feature in features) {
                                    if (feature != null && feature.contains("notInstalled")) {
                                        value = true
                                    }
                                }

                                TtsPreferences.putBoolean("tts_data_not_install", value)
                            }
                        }
                    } catch (exception: Exception) {
                        exception.javaClass.toString()
                        exception.message
                    }
                } else {
                    try {
                        // A failed init releases the engine. The voice-data check and a second
                        // initialize happen only while retryCount is below 1, so there is one
                        // retry until clearPendingCheck resets the count.
                        releaseTts()
                        if (retryCount < 1) {
                            startVoiceDataCheck(getActivity(), TtsPreferences.getEngineName(), initializing, false)
                            initialize()
                            retryCount++
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Posted whether initialization succeeded or not, and dropped when no activity is
                // reachable.
                getActivity()?.runOnUiThread {
                    if(!initializing){
                        loadingTask?.cancelled = true
                    }
                    if(readyListener != null){
                        readyListener?.onReady()
                    }
                }
            }.start()
        }
    }

    /**
     * Focus changes are ignored; setAudioFocus alone tracks the granted state.
     */
    override fun onAudioFocusChange(focusChange: Int) {}

    /**
     * Runs on a background thread. Every parameter is cast to String, so any other type throws,
     * and only the first is spoken. QUEUE_FLUSH drops speech already queued, and the text doubles
     * as the utterance id.
     */
    inner class SpeakTestTask : AsyncTask<Any?, Any?, Any?>() {

        override fun doInBackground(vararg params: Any?): Any? {
            val objects = params.map { it as String }
            if (objects != null && objects.size >= 1) {
                Log.v("testTTS", "doInBackground-" + System.currentTimeMillis())
                val textToSpeech = getOrCreateTts()
                // The check passes only after onInit has set a language for the current engine.
                if (textToSpeech != null && EngineState.get().isTtsAvailable(applicationContext)) {
                    val params = HashMap<String, String>()
                    params[TextToSpeech.Engine.KEY_PARAM_VOLUME] = "" + voiceVolume
                    params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = objects[0]
                    textToSpeech.speak(objects[0], TextToSpeech.QUEUE_FLUSH, params)
                    Log.v("TTSInit", "speak test tts text:" + objects[0])
                } else {
                    // If the engine is not yet available, waits 3 s and speaks anyway; nothing is
                    // spoken if getOrCreateTts returned null.
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    val params = HashMap<String, String>()
                    params[TextToSpeech.Engine.KEY_PARAM_VOLUME] = "" + voiceVolume
                    params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = objects[0]
                    textToSpeech?.speak(objects[0], TextToSpeech.QUEUE_FLUSH, params)
                }
            }
            try {
                // Runs after every call, so the task lasts at least 1.5 s.
                Thread.sleep(1500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            Log.v("testTTS", "doInBackground--" + System.currentTimeMillis())
            return null
        }

        override fun onPreExecute() {
            Log.v("testTTS", "showLoading")
        }

        override fun onPostExecute(result: Any?) {
            Log.v("testTTS", "hideLoading")
        }
    }

    // --- Voice-data check driven by the main screen (results arrive in its onActivityResult) ---

    /** The voice for the device language was found and saved. */
    var voiceConfigured: Boolean = false

    /** Binds the activity that runs the checks and shows the dialogs. */
    fun attach(activity: Activity) {
        setActivity(activity)
    }

    /**
     * Returns null once the bound activity has been collected or when none was bound.
     */
    fun currentActivity(): Activity? = getActivity()

    /** Starts the engine's voice-data check (request code 1002 when isSTTS, else 1003). */
    fun checkEngine(activity: Activity, engineName: String?, isSelectEngine: Boolean, isSTTS: Boolean) {
        // A null engine name becomes "", so startVoiceDataCheck falls back to the first installed
        // engine.
        startVoiceDataCheck(activity, engineName ?: "", isSelectEngine, isSTTS)
    }

    /** Forgets the failed checks of an earlier walk. */
    fun clearPendingCheck() {
        // Because retryCount is shared, this also reopens onInit's single retry.
        retryCount = 0
        hasFailed = false
    }

    /** The check found a usable voice: the engine can be (re)created with it. */
    fun onCheckFinished() {
        hasFailed = false
        // Builds the engine only when none exists; otherwise the existing one is kept.
        getOrCreateTts()
    }

    /**
     * Each call counts toward retryCheck's limit of three and also blocks onInit's retry.
     */
    fun onCheckFailed() {
        hasFailed = true
        retryCount++
    }

    /** Checks the stored engine again, up to three times, then shows the no-TTS tip. */
    fun retryCheck(activity: Activity, fromStart: Boolean) {
        // retryCheck itself never increases the count, so onCheckFailed must run between checks
        // for the limit to be reached. Example: after three onCheckFailed calls, the count is 3
        // and the tip is shown.
        if (retryCount < 3) {
            startVoiceDataCheck(activity, TtsPreferences.getEngineName(), false, false)
        } else {
            // fromStart becomes hasTryInstall, which picks the tip's positive button label.
            showNoTtsTip(activity, fromStart)
        }
    }
}
