package config

import android.os.Handler
import android.os.Looper

/**
 * Remote-config switches of the main screen, with their defaults (no config server here), and a
 * main-thread runner.
 */
object AppConfig {
    class Remote {
        /** Show the location guide dialog after the location permission. */
        @Volatile var locationGuideEnabled: Boolean = false
        /** Show the app's notification permission dialog before the system's. */
        @Volatile var notificationGuideEnabled: Boolean = true
    }

    class Guide {
        /** Text of the location guide dialog. */
        @Volatile var content: String = ""
    }

    val remote = Remote()
    val guide = Guide()

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs block on the main thread: at once when already there, else posted. */
    fun execute(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
