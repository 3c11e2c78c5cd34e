/*
 * A Runnable that casts target according to type and runs one deferred action. Types 0 and 1 make
 * a static call, 2 starts a TTS controller, 3 tears down a j_2, and 4 runs a page task; every
 * other type runs a PendingTask.
 */
package app.dispatch

import android.speech.tts.TTSNotFoundActivity
import com.inmobi.media.la_2
import m7.j_2
import pages.PageTask
import speech.TtsEngineController
import tasks.PendingTask

class DeferredRunnable(@JvmField val target: Any, @JvmField val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> com.inmobi.media.a2_2.a(target as com.inmobi.media.a2_2)
            1 -> la_2.e(target as la_2)
            2 -> {
                val activity = target as TTSNotFoundActivity
                // An exception from start is printed and is not rethrown from run.
                try {
                    (activity.ttsControllerLazy.value as TtsEngineController).start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                val renderer = target as j_2
                val surface = renderer.h
                // The callbacks in a run only while h is set. g and h are released and cleared
                // either way, so a repeat run finds both null.
                if (surface != null) {
                    renderer.a.forEach { it.a() }
                }
                renderer.g?.release()
                surface?.release()
                renderer.g = null
                renderer.h = null
            }
            4 -> {
                val pageTask = target as PageTask
                pageTask.runTask()
            }
            else -> {
                val pendingTask = target as PendingTask
                pendingTask.execute()
            }
        }
    }
}
