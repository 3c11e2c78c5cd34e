/*
 * Zero-argument supplier dispatched by caseIndex. Case 0 reads the activity's selection mode, and
 * case 1 lazily creates the shared HistoryRepository. Case 2 delegates to lj.n, and case 3 reads a
 * value as UInt. The else branch builds a LocationRequestManager for the fragment.
 */
package app.navigation.callbacks

import android.app.Application
import android.content.Context
import app.data.HistoryRepository
import location.request.LocationRequestManager
import app.map.ui.MainMapFragment
import com.inmobi.media.lj
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity

class SingletonSupplier0(val receiver: Any?, val caseIndex: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return (receiver as SearchHistoryManagerActivity).isSelectionMode
            1 -> {
                val context: Context = receiver as Application
                // Double-checked creation of the shared repository.
                var repository = HistoryRepository.instance
                // The unlocked check skips synchronization once the instance exists; the second
                // check inside the lock stops two racing threads from both creating one.
                if (repository == null) {
                    synchronized(HistoryRepository) {
                        repository = HistoryRepository.instance
                        if (repository == null) {
                            // The repository is built from applicationContext rather than from the
                            // receiver directly.
                            repository = HistoryRepository(context.applicationContext)
                            HistoryRepository.instance = repository
                        }
                    }
                }
                return repository
            }
            2 -> return lj.n(receiver as lj)
            // Throws ClassCastException if the stored value is not a UInt.
            3 -> return (receiver as Y.n0_2<*>).value as UInt
            else -> {
                val fragment = receiver as MainMapFragment
                return LocationRequestManager.fromFragment(fragment)
            }
        }
    }
}
