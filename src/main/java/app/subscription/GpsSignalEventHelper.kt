/*
 * Measures each stretch of weak GPS signal and logs its length as gauge events through Analytics.
 * A stretch runs from the first weak event to the next event that has no weak signal or has
 * requestedEnd set. Calls do nothing until enabled is set, and state carries between calls in the
 * private fields.
 */
package app.subscription

import logging.Logger
import session.data.GpsCountModel
import app.analytics.Analytics
import java.util.Locale

/**
 * Reports how long periods of weak GPS signal last.
 */
class GpsSignalEventHelper {

    /**
     * Counts the calls that get past both early returns. Only its zero value is read, to tell
     * whether a weak stretch began before any such call.
     */
    private var eventCount: Long = 0L
    private var weakSignalStartTime: Long = 0

    private var weakSignalActive = false
    private var reportStartPending = true

    var enabled = false

    fun onGpsSignalEvent(gpsCountModel: GpsCountModel, requestedEnd: Boolean) {
        if (!enabled) {
            return
        }
        // A fixed position ends nothing unless requestedEnd is set, so an open weak stretch stays
        // open.
        if (gpsCountModel.isFixed && !requestedEnd)
            return
        if (gpsCountModel.hasWeakSignal() && !requestedEnd) {
            // Repeated weak events keep the first start time, so the measured stretch runs from
            // its first weak event.
            if (!weakSignalActive) {
                weakSignalStartTime = System.currentTimeMillis()
                weakSignalActive = true
                // The start-up duration is only reported for a weak period beginning at the first event
                reportStartPending = eventCount == 0L
                Logger.tag("GpsSignalEventHelper").log("onGpsSignalEvent: $eventCount")
            }
            return
        } else if ((requestedEnd || !gpsCountModel.hasWeakSignal()) && weakSignalActive) {
            // Reached for an end request or a non-weak event while a stretch is open. A non-weak
            // event with no stretch open only increases eventCount.
            weakSignalActive = false
            val duration = System.currentTimeMillis() - weakSignalStartTime
            Logger.tag("GpsSignalEventHelper").log("onGpsSignalEvent: $duration")
            // Start buckets exclude their upper bound: 4500 ms gives weak_gps_start_5s and 999 ms
            // gives weak_gps_start_1s.
            if (reportStartPending) {
                Analytics.logEvent(
                    "gauge", String.format(
                        Locale.ENGLISH, "weak_gps_start_%s", when {
                            duration < 1000 -> "1s"
                            duration < 2000 -> "2s"
                            duration < 3000 -> "3s"
                            duration < 4000 -> "4s"
                            duration < 5000 -> "5s"
                            else -> "5s+"
                        }
                    )
                )
                reportStartPending = false
            }
            // Stretches under one second are left out of the trip gauge. For example, 4500 ms logs
            // weak_gps_trip_[1,5), 10000 ms logs [5,10] and 10001 ms logs (10,30].
            if (duration >= 1000) {
                Analytics.logEvent(
                    "gauge", String.format(
                        Locale.ENGLISH, "weak_gps_trip_%s", when {
                            duration < 5000 -> "[1,5)"
                            duration <= 10000 -> "[5,10]"
                            duration <= 30000 -> "(10,30]"
                            duration <= 60000 -> "(30,60]"
                            else -> "(60,+]"
                        }
                    )
                )
            }
        }

        eventCount++
    }

}
