/*
 * Sets up the whole app at process start: one onCreate call reads preferences, fills shared
 * singletons, starts background coroutines and registers activity and app-state listeners. Most
 * later work depends on objects this method fills in, such as AppSettings, AppHolder, the
 * permission manager and the SKU registry. So a step that reads one of them must stay below the
 * step that sets it. The GlobalScope jobs launched along the way run in parallel, with no order
 * among them or against the rest of onCreate. On a locale change, the TTS engine is rebuilt if its
 * voice no longer matches the app language. Remote config is fetched again and configState is set
 * to true.
 */
package gps.speedometer.gpsspeedometer.odometer

import ads.AdInitializer
import ads.AdClientListener
import android.content.res.Configuration
import android.os.Process
import base.AppBase
import billing.SkuRegistry
import boot.AppInitCallback
import config.ConfigFlags
import app.analytics.Analytics
import common.AppSettings
import database.DatabaseComponent
import app.diagnostics.ActivityLifecycleLogger
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import app.diagnostics.CrashHandler
import app.actions.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.subscription2.StringDecryptor
import app.locale.Languages
import app.locale.LocaleUtils
import logging.Logger
import app.permission.PermissionManager
import prefs.AppStateHolder
import prefs.PreferenceCleaner
import prefs.PreferenceUtil
import retry.FirebaseRetry
import service.FirebaseInit
import session.SessionManager
import app.settings2.AppPreferences
import app.settings2.GuideStore
import app.settings2.NewRateStore
import startup.ActivityCallbacks
import app.ui.ActivityTracker
import app.ui.BooleanSettingCallback
import startup.CacheCoroutine
import startup.CoroutineAsyncTaskGuide
import app.ui.ModuleHelper
import startup.ServiceCoroutine
import startup.StartupCoroutine
import app.support.SafeExceptionHandler
import sync.ConfigTask
import tasks.StartupTask
import appcontext.AppContextHolder
import app.tts.LocaleResolver
import tts.TtsHelper
import app.tts.TtsInitializer
import app.tts.TtsManager
import user.UserState
import util.ListUtil

class BaseApplication : AppBase(){

    companion object {
        /** Debug flag the permission guide reads while it logs; 0 = default. */
        @JvmField
        var defaultFlag = 0
    }

    @JvmField var isReady = false

    /**
     * Created on first access, which in this class is the startBackgroundCleanup call in onCreate.
     */
    val dbComponent: DatabaseComponent by lazy { DatabaseComponent() }
    /**
     * Starts as null and only becomes true in onConfigurationChanged, so null means no
     * configuration change has happened in this process yet.
     */
    val configState = MutableStateFlow<Boolean?>(null)

    override fun onCreate() {
        super.onCreate()
        // If the preference store can't be opened, the process ends at once rather than going on
        // without it.
        try {
            PreferenceUtil.getPreferences(this)
        }catch (throwable: Throwable) {
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
        Logger.tag("Speedometer").info("BaseApplication onCreate 应用开始初始化")

        // When shouldInitialize returns false, none of the setup below runs, so every singleton
        // filled here stays unset for this process.
        if (!shouldInitialize()) {
            return
        }
        AppSettings.application = this
        ContextHolder.context = applicationContext
        AppSettings.init(AppInitCallback(this))

        //регистрация трекера активности
        registerActivityLifecycleCallbacks(ActivityTracker())
        // 保存全局上下文引用
        AppContextHolder.context = this
        TtsManager.getInstance(this).initializing = true

        //同步语言
        val languages = Languages.allLanguages.map { it.code }
        // The list is cleared before it is filled, so calling this again replaces the codes
        // instead of duplicating them.
        LocaleResolver.supportedLanguages.apply { clear(); addAll(languages) }

        // Only IllegalStateException leads to the retry thread and a direct initialize call, and
        // errors from either are ignored. Any other exception from getInstance escapes onCreate.
        try {
            FirebaseInit.getInstance()
        }catch (e: java.lang.IllegalStateException){
            try {
                val thread = Thread(FirebaseRetry(this))
                thread.start()
            }catch (t : Throwable){
            }
            try {
                FirebaseInit.initialize(this)
            }catch (t: Throwable){
            }
        }

        //默认开启首次启动
        AppStateHolder.getInstance().firstScreen = true

        //初始化APP状态
        val isServiceDead = try {
            // Either a time of -1 or a count of 0 counts as no live session. If reading the state
            // throws, this is treated as a live session.
            SessionManager.getInstance().getState().time == -1L || SessionManager.getInstance().getState().count == 0
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

        //清理偏好设置
        PreferenceCleaner.clean()

        // With no live session the startup task runs on the main thread. Otherwise, the use-day
        // check runs on IO and its failures are swallowed by runCatching.
        if (isServiceDead) {
            StartupTask.run(this)
        } else {
            // The first start on a new day counts one more use day.
            GlobalScope.launch(Dispatchers.IO) {
                // Example: the state time is yesterday 23:00 and now is 08:00 today. That time is
                // before today's start of day, so one more use day is recorded.
                runCatching { if (SessionManager.getInstance().getState().time < timeutil.TimeUtils.startOfDay(System.currentTimeMillis())) app.ui.updateUseAppData() }
            }
        }

        //启动异步任务引导
        GlobalScope.launch(Dispatchers.IO) {
            //异步处理提示
            val guideTaskUse = CoroutineAsyncTaskGuide()
            guideTaskUse.execute()
        }

        // 异步数据初始化
        GlobalScope.launch(Dispatchers.IO) { CacheCoroutine().execute(this@BaseApplication) }

        // 后台服务启动检查
        GlobalScope.launch(Dispatchers.IO) { ServiceCoroutine().initService(this@BaseApplication) }

        StringDecryptor.privacyPolicyUrl = "https://www.app-site.example/programs/navigation/40-speedometer-pro.html"

        AppHolder.feedbackEmail = "support@mailbox.example"
        AppHolder.appTag = "Z"
        AppHolder.appContext = this
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger)

        // This crash handler is later replaced by the SafeExceptionHandler set at the end of
        // onCreate.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        AppLog.log(this, "init fb start", 8)

        // 启动后台协程，执行后台清理
        dbComponent.startBackgroundCleanup()

        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(BooleanSettingCallback())

        ConfigFlags.enabled = true
        val permHelper = PermissionManager.getInstance()
        permHelper.zoeDecoder = ListUtil()
        permHelper.debugLog = ModuleHelper()
        permHelper.isEnabled = true
        // refreshConfig gets the current locale in normalized form, after the decoder, the debug
        // log and the enabled flag have been set on the manager.
        permHelper.refreshConfig(this, LocaleUtils.normalizeLanguageCode(Languages.currentLocale), true)

        GlobalScope.launch(Dispatchers.IO) { AppSettings.getWebSession() }

        checkAppFlagIsNew()

        //注册activity生命周期监听
        registerActivityLifecycleCallbacks(ActivityCallbacks())
        // The live activities, read by BridgeActivity, EmptyActivity and LanguageActivity.
        registerActivityLifecycleCallbacks(stack.ActivityStack)
        // Notes when Play's review sheet shows, which the in-app review (PermissionChecker) reads.
        registerActivityLifecycleCallbacks(app.ui.ActivityLifecycleListener())

        //初始化广告
        AdInitializer.application = this

        val admob = AdInitializer.getClient(this)
        // getClient may return null, and then no ad listener is attached.
        admob?.addListener(AdClientListener())

        // No dispatcher is given, so this runs on Dispatchers.Default. bean is null when the guide
        // config is null or empty.
        GlobalScope.launch {
            //获取APP引导配置数据
            val bean = AppSettings.getGuideConfigData()?.getOrNull(0)
            StartupCoroutine().startAdsAndGuide(this@BaseApplication, bean)
        }

        // A SKU is only added if it is not already present, so running onCreate again does not
        // duplicate entries.
        SkuRegistry.subscriptionSkus.let {
            for (sku in arrayOf("speedometer.week.v1", "speedometer.month.v1", "speedometer.month.v2", "speedometer.month.v3",
                    "speedometer.year.v1", "speedometer.year.v2", "speedometer.year.v3", "speedometer.year.v4")) {
                if (!it.contains(sku)) {
                    it.add(sku)
                }
            }
        }

        SkuRegistry.inAppSkus.let {
            for (sku in arrayOf("speedometer.lifetime.v1", "speedometer.lifetime.v2", "speedometer.lifetime.v3",
                    "speedometer.lifetime.v4")) {
                if (!it.contains(sku)) {
                    it.add(sku)
                }
            }
        }

        Thread.setDefaultUncaughtExceptionHandler(SafeExceptionHandler())
        Logger.tag("Speedometer").debug("BaseApplication onCreate 应用初始化完毕")
    }


    //配置改变监听
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val initializer = TtsInitializer.getInstance()
        // 获取当前配置的 Locale
        val currentLocale = Languages.currentLocale
        // 检查是否已经有一个 TTS 实例
        if (TtsManager.getInstance(this).tts != null) {
            // 获取当前 TTS 引擎的 Locale
            val currentTtsLocale = TtsManager.getInstance(this).tts?.voice?.locale

            // 如果两个 Locale 不相同，销毁当前 TTS 实例并重新创建
            if (currentLocale != null && currentTtsLocale != null &&
                (currentTtsLocale.getLanguage() != currentLocale.getLanguage() || currentTtsLocale.getCountry() != currentLocale.getCountry())) {
                // Speech is stopped and the engine released before restart. Example: the voice is
                // en-US and the app locale is en-GB, so the countries differ and the engine is
                // rebuilt. If either locale is null, nothing changes.
                TtsHelper.getInstance(this).stop()
                // 销毁当前 TTS 实例
                TtsManager.getInstance(this).releaseTts()
                initializer.restart(this, currentLocale)
            }
        }

        // This only launches the fetch. configState below becomes true right away, not after
        // startConfig finishes.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                ConfigTask().startConfig()
            }
        }
        configState.value = true
    }


    /**
     * A stored code of 0 (missing) marks a first install and returns true. The stored code itself
     * is only read here, never written.
     */
    private fun checkAppFlagIsNew(): Boolean {
        val oldForceApkVersion = PreferenceUtil.getPreferences(this) //应用VersionCode
            .getInt("app_version_code", 0)
        val result: Boolean = if (oldForceApkVersion == 0) {
            Analytics.isFirstProcess = true
            AppPreferences.instance.isNewUser = true
            AppPreferences.instance.isFirstInstallUser = true
            NewRateStore.isNewInstall127 = true
            NewRateStore.installDayStartMs = System.currentTimeMillis()

            GuideStore.run {
                val state = isGuideNewUser
                // isGuideNewUser is only set when blank, so a value saved earlier is kept.
                if (state.isNullOrBlank()) {
                    isGuideNewUser = "true"
                }
            }

            true
        }else {
            // Example: a stored code of 52 differs from 53, so the IAP test value is reset to N.
            // The result is still the earlier isNewUser flag.
            if (53 != oldForceApkVersion) {//当前版本号
                AppPreferences.instance.setIapTestValue("N")
            }
            val oldIsNewUser = AppPreferences.instance.isNewUser
            Analytics.isFirstProcess = false
            AppPreferences.instance.isFirstInstallUser = false

            GuideStore.run {
                val state = isGuideNewUser
                if (state.isNullOrBlank()) {
                    isGuideNewUser = "false"
                }
            }
            oldIsNewUser
        }
        UserState.isNewUser = result
        Logger.tag("BaseApplication").info("initAppFlag isNewUser $result firstProcessTag:${Analytics.isFirstProcess}" )

        return result
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // appContext is set in onCreate, so before that, or when setup was skipped, nothing is
        // logged.
        AppHolder.appContext?.let {
            AppLog.log(it, "BaseApplication onLowMemory", 12)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        AppHolder.appContext?.let {
            AppLog.log(it, "BaseApplication onTrimMemory", 12)
        }
    }

}
