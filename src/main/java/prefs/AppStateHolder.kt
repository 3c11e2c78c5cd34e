package prefs

/** State of the app process shared by its screens. */
class AppStateHolder private constructor() {
    /**
     * True until the first screen of this process has been created: the application sets it at
     * start and startup.ActivityCallbacks clears it when the first activity is created.
     */
    @Volatile
    var firstScreen = false

    companion object {
        private val instance = AppStateHolder()

        @JvmStatic
        fun getInstance(): AppStateHolder = instance
    }
}
