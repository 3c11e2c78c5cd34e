/*
 * Runs one of five actions chosen by type, casting target to the class that case needs, so a type
 * paired with the wrong target fails with ClassCastException. Case 1 writes a separator-joined
 * list to SharedPreferences, and case 3 moves a lifecycle registry toward paused and stopped. The
 * default case releases an analytics collector and its listener set.
 */
package app.ui6

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.O_2
import com.inmobi.media.l1_2
import exoanalytics.AnalyticsCollector
import exoevents.PlayerReleasedEvent
import push.PrefsWriter

class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    public override fun run() {
        when (type) {
            0 -> 
                (target as Toolbar).o()
            1 -> {
                val prefsWriter = target as PrefsWriter
                // Holding the lock on values keeps the list from changing while it is joined. Each
                // value is followed by the separator, so ["a","b"] with "," is stored as "a,b,".
                synchronized(prefsWriter.values) {
                    val editor = prefsWriter.prefs.edit()
                    val builder = StringBuilder()
                    for (value in prefsWriter.values) {
                        builder.append(value).append(prefsWriter.separator)
                    }
                    editor.putString(prefsWriter.key, builder.toString()).commit()
                }
            }
            2 -> 
                l1_2.c(target as l1_2)
            3 -> {
                val registryOwner = target as O_2
                // Pause is dispatched only when b is zero, and stop only when a is zero and c is
                // true.
                if (registryOwner.b == 0) {
                    registryOwner.c = true
                    registryOwner.f.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (registryOwner.a == 0 && registryOwner.c) {
                    registryOwner.f.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    registryOwner.d = true
                }
            }
            else -> {
                val collector = target as AnalyticsCollector
                val songInfo = collector.currentPlayerEventTime()
                collector.sendEvent(songInfo, 1028, PlayerReleasedEvent(songInfo))
                val listenerSet = collector.listeners
                // Each holder is marked released. A holder that still owes an iteration-finished
                // callback gets it once before the holder list is cleared.
                for (holder in listenerSet.holders) {
                    holder.released = true
                    if (holder.needsIterationFinishedEvent) {
                        holder.needsIterationFinishedEvent = false
                        listenerSet.iterationFinishedEvent.invoke(holder.listener, holder.flagsBuilder.build())
                    }
                }
                listenerSet.holders.clear()
                listenerSet.released = true
            }
        }
    }
}
