package dialogs

/**
 * Whether Play Core's dialog wrapper activity (the in-app update or review sheet) has been created
 * in this process; app/ui/ActivityLifecycleListener sets it.
 */
object PlayCoreDialogState {
    @JvmField
    var wrapperCreated: Boolean = false
}
