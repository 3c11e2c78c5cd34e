/*
 * Handles one argument chosen by kind. It logs a subscription event twice, sets two semantics
 * entries, registers two hooks on a Ktor client plugin, or reads every saved common location from
 * SQLite. Kinds 0 to 2 return Unit, while the last returns an ArrayList of CommonLocation. The
 * value is cast to the type its kind expects, so any other type throws ClassCastException.
 */
package app.callbacks3

import K0.x_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import commonlocation.data.CommonLocation
import io.ktor.client.plugins.api.ClientPluginBuilder
import app.analytics.Analytics

class MultiActionCallback(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // For example, sub_close_click is logged as sub_close_click_first and also under
                // the subscription category.
                Analytics.logEvent((value as String) + "_first")
                Analytics.logCategoryEvent("subscription", value)
            }
            1 -> {
                val receiver = value as SemanticsPropertyReceiver
                // Both calls get the same receiver and the same container tag.
                x_2.c(receiver, "custom_timer_container")
                x_2.e(receiver, "custom_timer_container")
            }
            2 -> {
                val builder = (value as ClientPluginBuilder<*>)
                // Two hooks are registered on the plugin builder, one for td.d_2.a and one for
                // td.b_2.a.
                builder.on(td.d_2.a, td.e_2.a(3, null))
                builder.on(td.b_2.a, td.e_2.b(2, null))
            }
            else -> {
                val connection = (value as SQLiteConnection)
                // Home rows come first, then company, then all other types. Within each group the
                // newest updatedTime comes first. The indexes read below follow this select order.
                val statement = connection.prepare("SELECT `common_locations`.`id` AS `id`, `common_locations`.`name` AS `name`, `common_locations`.`address` AS `address`, `common_locations`.`latitude` AS `latitude`, `common_locations`.`longitude` AS `longitude`, `common_locations`.`type` AS `type`, `common_locations`.`createdTime` AS `createdTime`, `common_locations`.`updatedTime` AS `updatedTime`, `common_locations`.`reservedString1` AS `reservedString1`, `common_locations`.`reservedString2` AS `reservedString2`, `common_locations`.`reservedString3` AS `reservedString3`, `common_locations`.`reservedString4` AS `reservedString4`, `common_locations`.`reservedString5` AS `reservedString5`, `common_locations`.`reservedString6` AS `reservedString6`, `common_locations`.`reservedLong1` AS `reservedLong1`, `common_locations`.`reservedLong2` AS `reservedLong2`, `common_locations`.`reservedLong3` AS `reservedLong3`, `common_locations`.`reservedLong4` AS `reservedLong4`, `common_locations`.`reservedDouble1` AS `reservedDouble1`, `common_locations`.`reservedDouble2` AS `reservedDouble2`, `common_locations`.`reservedDouble3` AS `reservedDouble3`, `common_locations`.`reservedDouble4` AS `reservedDouble4` FROM common_locations ORDER BY CASE type WHEN 'HOME' THEN 1 WHEN 'COMPANY' THEN 2 ELSE 3 END, updatedTime DESC")
                run {
                    val locations = ArrayList<CommonLocation>()
                    try {
                        while (statement.step()) {
                            // Text columns are checked with isNull and become null, while
                            // latitude, longitude, times and reserved numbers are read with no
                            // null check.
                            locations.add(CommonLocation(if (statement.isNull(0)) null else statement.getText(0), if (statement.isNull(1)) null else statement.getText(1), if (statement.isNull(2)) null else statement.getText(2), statement.getDouble(3), statement.getDouble(4), if (statement.isNull(5)) null else statement.getText(5), statement.getLong(6), statement.getLong(7), if (statement.isNull(8)) null else statement.getText(8), if (statement.isNull(9)) null else statement.getText(9), if (statement.isNull(10)) null else statement.getText(10), if (statement.isNull(11)) null else statement.getText(11), if (statement.isNull(12)) null else statement.getText(12), if (statement.isNull(13)) null else statement.getText(13), statement.getLong(14), statement.getLong(15), statement.getLong(16), statement.getLong(17), statement.getDouble(18), statement.getDouble(19), statement.getDouble(20), statement.getDouble(21)))
                        }
                        // An empty table yields an empty list.
                        return locations
                    } finally {
                        // The finally block closes the statement even when a step or read throws.
                        statement.close()
                    }
                }
            }
        }
        return Unit
    }
}
