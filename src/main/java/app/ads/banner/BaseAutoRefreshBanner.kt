package app.ads.banner

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import ads.BannerAd
import ads.AdLoadListener
import ads.AdConfig2.BackupAdSource
import ads.AdConfig2.PrimaryAdSource
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.BannerAdHelper
import common.AppSettings
import I3.AdDestroyTask
import logging.Logger
import prefs.PreferenceUtil
import meminfo.MemInfoLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 自动刷新的 Banner 广告封装类。
 * 支持生命周期感知、自动刷新、广告资源管理、暂停/恢复刷新等功能。
 *
 * -----------------------------------------
 * 使用步骤：
 *    1.在 Activity 或 Fragment 中添加 lifecycle 观察：
 *      lifecycle.addObserver(BaseAutoRefreshBanner)
 *    2.调用 show 将广告展示到广告位容器中
 *    3. Activity 或 Fragment 销毁，释放资源
 *      fun release(activity: ComponentActivity)
 * -----------------------------------------
 */
abstract class BaseAutoRefreshBanner : DefaultLifecycleObserver {

    /**
     * 协程作用域，绑定主线程调度器
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * 页面回调，广告更新时通知页面，同时提供刷新所需的 Context
     */
    var bannerHelper: BannerAdHelper? = null

    /**
     * 标记广告是否处于加载中
     */
    private var isLoading = false

    /**
     * 当前正在展示的广告对象
     */
    private var currentAd: BannerAd? = null

    /**
     * 当前正在展示的广告对象上次展示时间（用于刷新定时）
     */
    private var lastShownTime = 0L

    /**
     * 刷新任务 Job，用于延迟刷新广告
     */
    private var refreshJob: Job? = null

    /**
     * 标记是否处于暂停状态（页面不可见时暂停刷新）
     */
    private var isPaused = false

    /**
     * 外部提供的主要广告源，由子类实现
     * @return PrimaryAdSource 实例
     */
    abstract val primaryAd: PrimaryAdSource

    /**
     * 外部提供的备用广告源，由子类实现
     * @return BackupAdSource 实例
     */
    abstract val backupAd: BackupAdSource

    /**
     * 广告刷新回调，广告加载完成后触发
     */
    private val refreshCallback =
        AdLoadListener { newAd, success ->
            isLoading = false
            if (success) {
                log("refreshAd success : ${newAd.adLabel()}")
                // A load that returns the ad already on screen only needs a page refresh;
                // destroying it here would tear down the visible banner.
                if (newAd == currentAd) {
                    bannerHelper?.onAdRefreshed()
                    return@AdLoadListener
                }

                // The replaced ad is destroyed through a posted task rather than inline, and its
                // loader is cleared so loadAd can pick it as the next source again.
                currentAd?.let {
                    AppSettings.post(
                        AdDestroyTask(it, 5),
                    )
                    it.loader = null
                }
                currentAd = newAd
                lastShownTime = 0L
                bannerHelper?.onAdRefreshed()
            } else {
                log("refreshAd failed : ${newAd.adLabel()}")
            }
        }

    /**
     * 日志工具
     */
    companion object {
        /**
         * 日志输出
         * @param msg 日志内容
         */
        fun log(msg: String) {
            Logger.tag("Refresh_Banner").debug(" $msg")
        }
    }

    /**
     * 当 Activity/Fragment 进入 onResume 时，启动刷新定时器
     * @param owner 生命周期宿主
     */
    override fun onResume(owner: LifecycleOwner) {
        isPaused = false
        log("onResume ${owner.hashCode()}")
        startRefreshTimer()
    }

    /**
     * 当 Activity/Fragment 进入 onPause 时，暂停刷新定时器
     * @param owner 生命周期宿主
     */
    override fun onPause(owner: LifecycleOwner) {
        refreshJob?.cancel()
        log("onPause ${owner.hashCode()}")
        isPaused = true
    }

    /**
     * 清空广告相关资源，真正清理广告对象
     */
    fun clearAds() {
        isLoading = false
        lastShownTime = 0L

        // With nothing shown yet, the primary source is treated as the shown one, so both sources
        // are still released below.
        val shownAd = currentAd ?: primaryAd
        AppSettings.post(
            AdDestroyTask(shownAd, 5),
        )
        shownAd.loader = null

        // The source that is not treated as shown: the backup one when nothing is shown or a
        // non-backup ad is shown, otherwise the primary one.
        val otherAd = if (shownAd != backupAd) backupAd else primaryAd
        AppSettings.post(
            AdDestroyTask(otherAd, 5),
        )
        otherAd.loader = null
        currentAd = null

        // 取消定时任务
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * 获取广告的日志标签
     * @return 广告标签，"<A>" 或 "<B>"
     */
    fun BannerAd.adLabel(): String =
        if (this == primaryAd) "<A>" else "<B>"

    /**
     * 加载下一个广告（主/备广告源交替）
     */
    fun loadAd() {
        // Sources alternate: after the primary (or any non-backup ad) comes the backup, otherwise
        // the primary. A source whose loader is still set is skipped, so no second load is started
        // on it.
        val nextAd = if (currentAd != null && currentAd != backupAd) backupAd else primaryAd
        if (nextAd.loader != null) {
            return
        }
        isLoading = true
        log("refreshAd start load : ${nextAd.adLabel()}")
        nextAd.load(refreshCallback)
    }

    /**
     * 释放资源，建议在页面销毁时调用
     * @param activity 当前页面的 ComponentActivity
     */
    fun release(activity: ComponentActivity) {
        log("release ${activity.hashCode()}")
        bannerHelper = null
        // 移除当前对象作为 LifecycleObserver
        activity.lifecycle.removeObserver(this)
    }

    /**
     * 初始化广告并绑定到容器
     * @param activity 当前页面的 ComponentActivity
     * @param container 广告展示的容器
     * @param isFromTcp 是否强制刷新间隔计时
     */
    fun show(
        activity: ComponentActivity,
        container: ViewGroup,
        isFromTcp: Boolean,
    ) {
        // Nothing is attached until a first load succeeded and set currentAd; until then the
        // first load is started here (its success calls bannerHelper.onAdRefreshed, which shows).
        val ad = currentAd ?: return loadAd()

        activity.lifecycleScope.launch {
            // Attaching and timing wait for the resumed state, so a paused page neither shows the
            // ad nor starts the timer.
            activity.withResumed {
                // The display time is kept across re-shows so the interval is not restarted; only
                // isFromTcp or the first show of an ad resets it.
                if (isFromTcp || lastShownTime == 0L) lastShownTime = System.currentTimeMillis()
                log("show ad : ${ad.adLabel()}")
                ad.attachTo(container)
                startRefreshTimer() // 每次展示时重置刷新计时
            }
        }
    }

    /**
     * 启动刷新定时器（到期后自动刷新广告）
     */
    fun startRefreshTimer() {
        // Zero means the current ad has not been shown yet, so there is no interval to count from.
        if (lastShownTime == 0L) return
        if (isPaused) return // 页面不可见时不启动定时，等待回到可见
        if (isLoading) return

        val context = bannerHelper?.context ?: return

        // 读取刷新间隔（毫秒），异常情况下使用默认值
        val refreshDuration = try {
            // A missing, empty or non-numeric stored value falls back to 50 000 ms.
            PreferenceUtil.getString("b_refresh_interval_31", 50_000L.toString())
                ?.takeIf { it.isNotEmpty() }?.toLong() ?: 50_000L
        } catch (e: Exception) {
            50_000L
        }

        // 判断距离上次展示是否超过刷新间隔，计算新的 delay
        val timePassed = abs(System.currentTimeMillis() - lastShownTime)
        val delayMs = refreshDuration - timePassed
        log("refresh timer start, duration = $delayMs")

        //判断app现存大小是否满足刷新广告条件
        var refreshable = true
        // The memory check runs only when a positive limit is set; any error while measuring
        // leaves refreshing allowed.
        if (MemInfoLogger.memoryLimitMb > 0) {
            try {
                val jvmTotalBytes = Runtime.getRuntime().totalMemory()
                val jvmMaxBytes = Runtime.getRuntime().maxMemory()
                val maxMB = jvmMaxBytes / 1024 / 1024f
                val totalMB = jvmTotalBytes / 1024 / 1024f
                val usedMB =
                    (jvmTotalBytes - Runtime.getRuntime().freeMemory()) / 1024 / 1024f

                // Headroom is max heap minus used heap. Example: max 512 MB, used 400 MB, limit
                // 100 MB gives 112 > 100, so refreshing is allowed.
                val enoughMemory = (maxMB - usedMB) > MemInfoLogger.memoryLimitMb

                MemInfoLogger.getInstance(context.applicationContext).logIfEnabled(
                    "MemInfo | Max: ${
                        MemInfoLogger.formatMb(
                            maxMB,
                        )
                    } MB | Used: ${
                        MemInfoLogger.formatMb(
                            usedMB,
                        )
                    } MB | Total: ${
                        MemInfoLogger.formatMb(totalMB)
                    } MB | Limit: ${MemInfoLogger.memoryLimitMb} MB, local refresh start: $enoughMemory",
                )
                refreshable = enoughMemory
            } catch (e: Throwable) {
                MemInfoLogger.getInstance(context.applicationContext)
                    .logIfEnabled("MemInfo | Error: ${e.message}")
            }
        }

        if (!refreshable) return

        // 已到期时立即加载
        if (delayMs <= 0) {
            // An overdue interval loads now; the job below still runs with a non-positive delay,
            // and loadAd's loader check keeps it from loading the same source twice.
            loadAd()
        }

        // 启动延迟任务，时间到后执行刷新
        refreshJob?.cancel()
        refreshJob = null
        // Any earlier job is cancelled first so only one timer is pending; the pause flag is
        // checked again because the page may pause while waiting.
        refreshJob = scope.launch {
            delay(delayMs)
            if (!isPaused) loadAd()
        }
    }
}
