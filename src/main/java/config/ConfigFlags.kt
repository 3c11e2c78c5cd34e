package config

/** Process-wide config switches, set during application start-up. */
object ConfigFlags {
    /** True once the application has set up its configuration (BaseApplication.onCreate). */
    @JvmStatic
    var enabled = false
}
