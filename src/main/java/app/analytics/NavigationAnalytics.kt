package app.analytics

/** Events of the navigation screens: each is logged under the "nav" category. */
object NavigationAnalytics {
    @JvmStatic
    fun log(name: String) = Analytics.logEvent("nav", name)
}
