package speed.alert

import android.media.SoundPool
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting load of the over-speed beep with the loaded sample id, or -1 when the load
 * failed (the beep is then skipped).
 */
class LoadCompleteCallback(private val cont: CancellableContinuation<Int>) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (cont.isActive) cont.resume(if (status == 0) sampleId else -1)
    }
}
