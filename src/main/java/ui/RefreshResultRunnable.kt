package ui

import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity

/** After the details screen changed a trip (request 1): the other pages reload too, the trip's mode page among them. */
class RefreshResultRunnable(private val activity: HistoryTabListActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.supportFragmentManager.fragments
            .filterIsInstance<app.ui.handlers.HistoryListFragment>()
            .filter { it.isReady() }
            .forEach { it.reloadData() }
    }
}
