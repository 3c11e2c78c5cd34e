package app.update

/** Receives the result of an update check; null when nothing could be learned from Play. */
fun interface UpdateListener {
    fun onUpdateInfo(info: AppUpdateInfo?)
}
