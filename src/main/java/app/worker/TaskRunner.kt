package app.worker

import app.status.TaskStatus

/** A task run whose outcome goes to [statusListener] (ViewActionInvoker's failure kind reports FAILED). */
class TaskRunner(val statusListener: StatusListener) {
    fun interface StatusListener {
        fun onStatusChanged(status: TaskStatus)
    }
}
