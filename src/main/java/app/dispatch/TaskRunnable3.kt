/*
 * Runnable that dispatches on kind: 0 to 2 forward to static methods, 3 flushes an event batcher's
 * pending batches to the dispatcher, 4 starts a ConstraintTrackingWorker's delegate or settles its
 * future, and any other kind refreshes a Firebase installation entry. The installation path reads
 * the stored entry under the class-wide FID lock and a cross-process lock, makes its server call
 * with neither held, then takes both again to write the result back. Only after the write does it
 * notify FID listeners, update the cached FID and fire a success or failure callback.
 */
package app.dispatch

import android.text.TextUtils
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.inmobi.media.O8_2
import com.inmobi.media.S5_2
import com.inmobi.media.a2_2
import com.inmobi.media.xa_2
import constraints.WorkConstraintsTracker
import events.EventBatcher
import events.EventDispatcher
import events.EventGroup
import futures.AbstractFuture
import installations.CrossProcessLock
import installations.FirebaseInstallations
import installations.FirebaseInstallationsException
import java.io.IOException
import java.util.HashMap
import androidx.work.Logger
import persisted.PersistedInstallation.RegistrationStatus
import persisted.PersistedInstallationEntry
import tasks.TaskRunnable
import work.constraint.ConstraintTrackingTag
import workmanager.WorkManagerImpl

class TaskRunnable3(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> O8_2.a(target as S5_2)
            1 -> a2_2.d(target as a2_2)
            2 -> xa_2.a(target as xa_2)
            3 -> {
    val batcher = target as EventBatcher
    val pendingEventListeners: HashMap<EventGroup, EventBatcher.GroupBatch>
    // Take the pending batches and start collecting into a fresh map.
    synchronized(batcher) {
        pendingEventListeners = batcher.pendingBatches
        batcher.pendingBatches = HashMap()
    }
    // The taken batches are already detached, so when batching is disabled or the context is null
    // they are dropped rather than sent.
    if (batcher.enabled) {
        val context = batcher.context ?: return
        val settings = batcher.settings
        for ((group, batch) in pendingEventListeners) {
            // Each group yields one task for its own events plus one per target with events, and
            // empty lists yield none: a group with 3 events and targets holding 0 and 2 events
            // leads to two submissions.
            if (!batch.events.isEmpty()) {
                val list = batch.events
                val runnable = EventDispatcher.DispatchTask(settings, group, list)
                EventDispatcher.submit(runnable, context)
            }
            for ((eventTarget, targetBatch) in batch.targetBatches) {
                if (!targetBatch.events.isEmpty()) {
                    val trackingEvents = targetBatch.events
                    EventDispatcher.submit(EventDispatcher.DispatchTask(settings, group, eventTarget, trackingEvents), context)
                }
            }
        }
    }
}
            4 -> {
    val constraintTrackingWorker = target as ConstraintTrackingWorker
    // A future already cancelled means there is nothing to start.
    if (constraintTrackingWorker.future.value is AbstractFuture.Cancellation) {
        return
    }
    val string: String? = constraintTrackingWorker.inputData.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
    val logger = Logger.get()
    // A null or empty delegate class name settles the future as Failure without creating anything.
    if (string == null || string.isEmpty()) {
        logger.error(ConstraintTrackingTag.TAG, "No worker to delegate to.")
        constraintTrackingWorker.future.set(ListenableWorker.Result.Failure())
        return
    }
    constraintTrackingWorker.delegate = constraintTrackingWorker.workerFactory.createWorkerWithDefaultFallback(constraintTrackingWorker.applicationContext, string, constraintTrackingWorker.workerParameters)
    // A null delegate means the factory produced no worker for that class name, which also ends in
    // Failure.
    if (constraintTrackingWorker.delegate == null) {
        logger.debug(ConstraintTrackingTag.TAG, "No worker to delegate to.")
        constraintTrackingWorker.future.set(ListenableWorker.Result.Failure())
        return
    }
    val workManagerImpl = WorkManagerImpl.getInstance(constraintTrackingWorker.applicationContext)
    val workSpecDao = workManagerImpl.workDatabase.workSpecDao()
    val uuid: String = constraintTrackingWorker.id.toString()
    // The work spec is looked up by this worker's id; if none is stored the constraints cannot be
    // checked, so the result is Failure.
    val workSpec = workSpecDao.getWorkSpec(uuid)
    if (workSpec == null) {
        constraintTrackingWorker.future.set(ListenableWorker.Result.Failure())
        return
    }
    // The tracker is given only this worker's spec, so areAllConstraintsMet reports on its
    // constraints alone.
    val tracker = WorkConstraintsTracker(workManagerImpl.trackers, constraintTrackingWorker)
    tracker.replace(listOf(workSpec))
    val uuid2: String = constraintTrackingWorker.id.toString()
    if (tracker.areAllConstraintsMet(uuid2)) {
        logger.debug(ConstraintTrackingTag.TAG, "Constraints met for delegate $string")
        try {
            val innerFuture = constraintTrackingWorker.delegate!!.startWork()
            // The delegate's future is followed by a listener run on the background executor; this
            // method returns without settling the outer future itself.
            innerFuture.addListener(TaskRunnable(1, constraintTrackingWorker, innerFuture), constraintTrackingWorker.backgroundExecutor)
            return
        } catch (th: Throwable) {
            val message = "Delegated worker $string threw exception in startWork."
            // The stack trace is logged only when the logger's level is DEBUG or lower.
            if ((logger as Logger.LogcatLogger).loggingLevel <= Log.DEBUG) {
                Log.d(ConstraintTrackingTag.TAG, message, th)
            }
            // Under the worker's lock, a failed start becomes Retry if constraints have meanwhile
            // gone unmet and Failure otherwise.
            val obj = constraintTrackingWorker.lock
            synchronized(obj, {
                if (constraintTrackingWorker.areConstraintsUnmet) {
                    logger.debug(ConstraintTrackingTag.TAG, "Constraints were unmet, Retrying.")
                    constraintTrackingWorker.future.set(ListenableWorker.Result.Retry())
                } else {
                    constraintTrackingWorker.future.set(ListenableWorker.Result.Failure())
                }
            })
            return
        }
    }
    // Constraints not met at start time lead to Retry rather than Failure.
    logger.debug(ConstraintTrackingTag.TAG, "Constraints not met for delegate $string. Requesting retry.")
    constraintTrackingWorker.future.set(ListenableWorker.Result.Retry())
}
            else -> {
                val firebaseInstallations = target as FirebaseInstallations
                val lock = FirebaseInstallations.lockGenerateFid
                val prefs: PersistedInstallationEntry
                // checkNotDeleted runs before any read; the cross-process lock is released in
                // finally and may be null, in which case only the in-process lock guards the read.
                synchronized(lock) {
                    val app = firebaseInstallations.firebaseApp
                    app.checkNotDeleted()
                    val processLock = CrossProcessLock.acquire(app.applicationContext)
                    try {
                        prefs = firebaseInstallations.persistedInstallation.readPersistedInstallationValue()
                    } finally {
                        processLock?.releaseAndClose()
                    }
                }
                val updatedPrefs: PersistedInstallationEntry
                try {
                    // Unregistered or errored entries are registered, registered entries with an
                    // expired token get a new token, and any other entry needs no work, so the
                    // method returns before any write, listener or callback.
                    if (prefs.getRegistrationStatus() == RegistrationStatus.REGISTER_ERROR || prefs.getRegistrationStatus() == RegistrationStatus.UNREGISTERED) {
                        updatedPrefs = firebaseInstallations.registerFidWithServer(prefs)
                    } else if (firebaseInstallations.utils.isAuthTokenExpired(prefs)) {
                        updatedPrefs = firebaseInstallations.fetchAuthTokenFromServer(prefs)
                    } else {
                        return
                    }
                } catch (e: FirebaseInstallationsException) {
                    firebaseInstallations.triggerOnException(e)
                    return
                }
                synchronized(lock) {
                    val app = firebaseInstallations.firebaseApp
                    app.checkNotDeleted()
                    val processLock = CrossProcessLock.acquire(app.applicationContext)
                    try {
                        firebaseInstallations.persistedInstallation.insertOrUpdatePersistedInstallationEntry(updatedPrefs)
                    } finally {
                        processLock?.releaseAndClose()
                    }
                }
                synchronized(firebaseInstallations) {
                    // Listeners hear of a change only when there are some and the FID differs from
                    // the one read before the server call, for example when registration returns a
                    // different ID.
                    if (firebaseInstallations.fidListeners.size != 0 && !TextUtils.equals(prefs.firebaseInstallationId, updatedPrefs.firebaseInstallationId)) {
                        val iterator = firebaseInstallations.fidListeners.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().onFidChanged()
                        }
                    }
                }
                // The cached FID is replaced only once the entry is registered.
                if (updatedPrefs.getRegistrationStatus() == RegistrationStatus.REGISTERED) {
                    val token: String = updatedPrefs.firebaseInstallationId
                    synchronized(firebaseInstallations) {
                        firebaseInstallations.cachedFid = token
                    }
                }
                // The callback depends on the new status: REGISTER_ERROR raises
                // FirebaseInstallationsException, NOT_GENERATED or ATTEMPT_MIGRATION raises an
                // IOException, and any other status reports the reached state.
                if (updatedPrefs.getRegistrationStatus() == RegistrationStatus.REGISTER_ERROR) {
                    firebaseInstallations.triggerOnException(FirebaseInstallationsException())
                } else {
                    if (updatedPrefs.registrationStatus == RegistrationStatus.NOT_GENERATED || updatedPrefs.registrationStatus == RegistrationStatus.ATTEMPT_MIGRATION) {
                        firebaseInstallations.triggerOnException(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                    } else {
                        firebaseInstallations.triggerOnStateReached(updatedPrefs)
                    }
                }
            }
        }
    }
}
