package uitasks

import prefs.AppPrefs

/** Work posted to the app bar; kind 2 records when the main screen was last shown. */
class AppBarTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> AppPrefs.launchTime = System.currentTimeMillis()
        }
    }
}
