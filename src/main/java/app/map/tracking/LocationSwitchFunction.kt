/*
 * Packs three unrelated one-argument actions into one function type, chosen by the constructor's
 * id. Id 0 sets CurrentLocationService.locationRequested to true; id 1 passes its argument and the
 * label "Ad Badge" to x_2.c and then x_2.e; any other id reads all rows of the common_locations
 * table into a list of CommonLocation. The first two return Unit and the third returns the list.
 */
package app.map.tracking

import K0.A_2
import K0.x_2
import commonlocation.data.CommonLocation
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService

// Shared function object; id selects which of the three bodies runs.
class LocationSwitchFunction(val id: Int) : (Any?) -> Any? {
    /**
     * arg is cast without a check, so for id 1 and above an argument of another type, or null,
     * makes the cast throw.
     */
    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                CurrentLocationService.locationRequested = true
                return Unit
            }
            1 -> {
                val receiver = arg as A_2
                x_2.c(receiver, "Ad Badge")
                x_2.e(receiver, "Ad Badge")
                return Unit
            }
            else -> {
                // Rows come ordered HOME first, then COMPANY, then all other types, and within
                // each group by updatedTime, newest first; for example, a COMPANY row edited just
                // now still follows an older HOME row.
                val statement = (arg as G3.b_2)
                    .M0("SELECT `common_locations`.`id` AS `id`, `common_locations`.`name` AS `name`, `common_locations`.`address` AS `address`, `common_locations`.`latitude` AS `latitude`, `common_locations`.`longitude` AS `longitude`, `common_locations`.`type` AS `type`, `common_locations`.`createdTime` AS `createdTime`, `common_locations`.`updatedTime` AS `updatedTime`, `common_locations`.`reservedString1` AS `reservedString1`, `common_locations`.`reservedString2` AS `reservedString2`, `common_locations`.`reservedString3` AS `reservedString3`, `common_locations`.`reservedString4` AS `reservedString4`, `common_locations`.`reservedString5` AS `reservedString5`, `common_locations`.`reservedString6` AS `reservedString6`, `common_locations`.`reservedLong1` AS `reservedLong1`, `common_locations`.`reservedLong2` AS `reservedLong2`, `common_locations`.`reservedLong3` AS `reservedLong3`, `common_locations`.`reservedLong4` AS `reservedLong4`, `common_locations`.`reservedDouble1` AS `reservedDouble1`, `common_locations`.`reservedDouble2` AS `reservedDouble2`, `common_locations`.`reservedDouble3` AS `reservedDouble3`, `common_locations`.`reservedDouble4` AS `reservedDouble4` FROM common_locations ORDER BY CASE type WHEN 'HOME' THEN 1 WHEN 'COMPANY' THEN 2 ELSE 3 END, updatedTime DESC")
                // The finally block closes the statement even when reading a row throws, and that
                // exception then propagates to the caller.
                try {
                    val list = ArrayList<CommonLocation>()
                    // One CommonLocation is built per pass, for as long as G0() returns true.
                    while (statement.G0()) {
                        // Column indexes follow the order of the SELECT list, from 0 for id to 21
                        // for reservedDouble4, so reordering either the query or these reads
                        // breaks the mapping. Text columns become null when the row holds NULL,
                        // while numeric columns are read directly without a null check.
                        val locationId = if (statement.isNull(0)) null else statement.h0(0)
                        val name = if (statement.isNull(1)) null else statement.h0(1)
                        val address = if (statement.isNull(2)) null else statement.h0(2)
                        val latitude = statement.getDouble(3)
                        val longitude = statement.getDouble(4)
                        val type = if (statement.isNull(5)) null else statement.h0(5)
                        val createdTime = statement.getLong(6)
                        val updatedTime = statement.getLong(7)
                        val reservedString1 = if (statement.isNull(8)) null else statement.h0(8)
                        val reservedString2 = if (statement.isNull(9)) null else statement.h0(9)
                        val reservedString3 = if (statement.isNull(10)) null else statement.h0(10)
                        val reservedString4 = if (statement.isNull(11)) null else statement.h0(11)
                        val reservedString5 = if (statement.isNull(12)) null else statement.h0(12)
                        val reservedString6 = if (statement.isNull(13)) null else statement.h0(13)
                        val reservedLong1 = statement.getLong(14)
                        val reservedLong2 = statement.getLong(15)
                        val reservedLong3 = statement.getLong(16)
                        val reservedLong4 = statement.getLong(17)
                        val reservedDouble1 = statement.getDouble(18)
                        val reservedDouble2 = statement.getDouble(19)
                        val reservedDouble3 = statement.getDouble(20)
                        val reservedDouble4 = statement.getDouble(21)
                        list.add(
                            CommonLocation(
                                locationId, name, address, latitude, longitude, type, createdTime, updatedTime,
                                reservedString1, reservedString2, reservedString3, reservedString4, reservedString5,
                                reservedString6, reservedLong1, reservedLong2, reservedLong3, reservedLong4,
                                reservedDouble1, reservedDouble2, reservedDouble3, reservedDouble4
                            )
                        )
                    }
                    // An empty table gives an empty list, not null.
                    return list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
