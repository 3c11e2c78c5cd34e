package ui

import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity

/** After the details screen drew the map for an export (request 2): the page reloads with the trip's new snapshot path. */
class PostResultRunnable(private val activity: HistoryTabListActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.withCurrentFragment { if (it.isReady()) it.reloadData() }
    }
}
