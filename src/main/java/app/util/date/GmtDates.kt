/*
 * Converts a millisecond timestamp into a GMTDate by reading each field from a GMT calendar. A
 * null timestamp keeps the calendar's current time.
 */
package app.util.date

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object GmtDates {
    val gmtZone: TimeZone = TimeZone.getTimeZone("GMT")

    fun toGmtDate(timestamp: Long?): GMTDate {
        val cal = Calendar.getInstance(gmtZone, Locale.ROOT)
        if (timestamp != null) cal.timeInMillis = timestamp
        val offsetInMillis = cal[Calendar.ZONE_OFFSET] + cal[Calendar.DST_OFFSET]
        val seconds = cal[Calendar.SECOND]
        val minutes = cal[Calendar.MINUTE]
        val hours = cal[Calendar.HOUR_OF_DAY]
        // Maps Calendar's Sunday-first numbering (1..7) to a Monday-first index (0..6)
        val dayOfWeek = WeekDay.entries[(cal[Calendar.DAY_OF_WEEK] + 5) % 7]
        val dayOfMonth = cal[Calendar.DAY_OF_MONTH]
        val dayOfYear = cal[Calendar.DAY_OF_YEAR]
        // Calendar.MONTH is zero-based (January is 0), so it indexes Month.entries directly.
        val month = Month.entries[cal[Calendar.MONTH]]
        val year = cal[Calendar.YEAR]
        // In GMT both offsets are zero, so this equals cal.timeInMillis.
        val correctedTimestamp = cal.timeInMillis + offsetInMillis
        return GMTDate(seconds, minutes, hours, dayOfWeek, dayOfMonth, dayOfYear, month, year, correctedTimestamp)
    }
}
