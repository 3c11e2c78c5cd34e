package app.tabs

/** What switched the main screen's page. */
enum class TabChangeSource {
    HOME_TAB_CHANGE
}
