package app.update

import com.google.android.play.core.install.InstallState

/** Steps of a flexible update's download and install, as Play reports them. */
interface InstallStateListener {
    fun onInstalling()
    fun onUpgradeStatusChanged(installState: InstallState)
    fun onDownloaded()
    fun onFailed()
    fun onCanceled()
}
