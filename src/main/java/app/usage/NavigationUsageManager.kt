package app.usage

import app.billing.RegionChecker
import app.settings2.AppPreferences
import timeutil.TimeUtils.startOfDay

/**
 * Daily free use of turn-by-turn navigation. Each started navigation counts in
 * AppPreferences.navigationTodayUsageCount; the count goes back to 0 on the first use of a new
 * day (navigationLastResetDate holds the start of the day it counts). Users without premium
 * (RegionChecker.isExempt(), the real purchase state) may start at most [totalLimit] navigations
 * a day; premium users are not limited.
 */
object NavigationUsageManager {

    /** Free navigations a day. */
    const val FREE_DAILY_LIMIT = 3

    @JvmStatic
    fun totalLimit(): Int = FREE_DAILY_LIMIT

    /** Clears the count when the stored day is not today. */
    @JvmStatic
    fun checkDailyReset(now: Long = System.currentTimeMillis()) {
        val today = startOfDay(now)
        if (AppPreferences.navigationLastResetDate != today) {
            AppPreferences.navigationTodayUsageCount = 0
            AppPreferences.navigationLastResetDate = today
        }
    }

    /** Free navigations left today; -1 for premium (unlimited). */
    @JvmStatic
    fun remaining(now: Long = System.currentTimeMillis()): Int {
        if (RegionChecker.isExempt()) return -1
        checkDailyReset(now)
        return maxOf(0, totalLimit() - AppPreferences.navigationTodayUsageCount)
    }

    /** True when a free user has used up today's navigations (a navigation may not start). */
    @JvmStatic
    fun isLimitReached(now: Long = System.currentTimeMillis()): Boolean = remaining(now) == 0

    /** Counts a started navigation and returns today's count. */
    @JvmStatic
    fun recordUse(now: Long = System.currentTimeMillis()): Int {
        checkDailyReset(now)
        val count = AppPreferences.navigationTodayUsageCount + 1
        AppPreferences.navigationTodayUsageCount = count
        return count
    }
}
