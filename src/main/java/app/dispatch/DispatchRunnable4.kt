/*
 * Runnable that picks one action by the kind given at construction and casts its two untyped
 * arguments to what that action needs, so a mismatched pairing fails with ClassCastException only
 * when run. Kinds 0 to 2 forward to static methods, 3 applies a fragment operation's final state,
 * 4 passes a worker's cancellation on to a settable future, and any other kind releases an audio
 * track.
 */
package app.dispatch

import android.media.AudioTrack
import androidx.fragment.app.SpecialEffectsController
import audio.DefaultAudioSink
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.I2_2
import com.inmobi.media.W1_2
import com.inmobi.media.xa_2
import com.inmobi.media.zc_2
import futures.AbstractFuture
import futures.SettableFuture
import util.ConditionVariable
import workmanager.WorkerWrapper

class DispatchRunnable4(private val kind: Int, private val first: Any, private val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> W1_2.a(first as W1_2, second as InMobiAudio)
            1 -> xa_2.b(first as xa_2, second as String)
            2 -> zc_2.a(first as I2_2, second as zc_2)
            3 -> {
    val controller: SpecialEffectsController = first as SpecialEffectsController
    val operation: SpecialEffectsController.Operation = second as SpecialEffectsController.FragmentStateManagerOperation
    // The state is applied only while the operation is still pending on the controller; an
    // operation no longer listed is skipped.
    if (controller.pendingOperations.contains(operation)) {
        operation.finalState.applyState(operation.fragment.mView)
    }
}
            4 -> {
    val workerWrapper: WorkerWrapper = first as WorkerWrapper
    // Cancellation is forwarded with interruption; any other result leaves the settable future
    // untouched.
    if (workerWrapper.workerResultFuture.value is AbstractFuture.Cancellation) {
        (second as SettableFuture<*>).cancel(true)
        return
    }
}
            else -> {
    val audioTrack: AudioTrack = first as AudioTrack
    val audioFocusEnsurer: ConditionVariable = second as ConditionVariable
    try {
        audioTrack.flush()
        audioTrack.release()
    } finally {
        // Opened in finally so threads waiting on the condition are released even when flush or
        // release throws.
        audioFocusEnsurer.open()
        // The shared release executor is shut down once no release is pending.
        synchronized(DefaultAudioSink.releaseExecutorLock) {
            DefaultAudioSink.pendingReleaseCount--
            if (DefaultAudioSink.pendingReleaseCount == 0) {
                DefaultAudioSink.releaseExecutor.shutdown()
                DefaultAudioSink.releaseExecutor = null
            }
        }
    }
}
        }
    }
}
