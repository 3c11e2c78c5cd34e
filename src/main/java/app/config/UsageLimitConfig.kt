package app.config

import app.usage.NavigationUsageManager

/** The daily navigation limit of free users, as the route-planning layer reads it before each start. */
object UsageLimitConfig {
    /** Brings the day's count up to date (0 again on a new day). */
    fun load() = NavigationUsageManager.checkDailyReset()

    fun getLimit(): Int = NavigationUsageManager.totalLimit()
}
