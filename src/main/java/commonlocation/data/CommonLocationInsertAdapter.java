/*
 * Binds one CommonLocation to a 22-placeholder INSERT OR REPLACE statement. createQuery supplies
 * the SQL, and bind fills the placeholders in the same order as the column list. Any column that
 * is added or moved must therefore change in both places.
 */
package commonlocation.data;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class CommonLocationInsertAdapter extends EntityInsertAdapter {
    public CommonLocationInsertAdapter() {
        super();
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        // The entity arrives untyped, so anything other than a CommonLocation throws
        // ClassCastException here.
        CommonLocation location = (CommonLocation) entity;
        String id = location.id;
        // Nullable text fields go in as SQL NULL rather than being skipped, because every
        // placeholder must be filled; for example, a null address binds NULL at position 3.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, id);
        }
        String name = location.name;
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, name);
        }
        String address = location.address;
        if (address == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, address);
        }
        // Coordinates and the other numeric fields are primitives, so they are bound directly with
        // no null case.
        statement.bindDouble(4, location.latitude);
        statement.bindDouble(5, location.longitude);
        String type = location.type;
        if (type == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, type);
        }
        // createdAt and updatedAt land in the createdTime and updatedTime columns.
        statement.bindLong(7, location.createdAt);
        statement.bindLong(8, location.updatedAt);
        String reservedString1 = location.reservedString1;
        if (reservedString1 == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, reservedString1);
        }
        String reservedString2 = location.reservedString2;
        if (reservedString2 == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, reservedString2);
        }
        String reservedString3 = location.reservedString3;
        if (reservedString3 == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, reservedString3);
        }
        String reservedString4 = location.reservedString4;
        if (reservedString4 == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, reservedString4);
        }
        String reservedString5 = location.reservedString5;
        if (reservedString5 == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, reservedString5);
        }
        String reservedString6 = location.reservedString6;
        if (reservedString6 == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, reservedString6);
        }
        // Positions 15 to 22 take the four reserved longs followed by the four reserved doubles.
        statement.bindLong(15, location.reservedLong1);
        statement.bindLong(16, location.reservedLong2);
        statement.bindLong(17, location.reservedLong3);
        statement.bindLong(18, location.reservedLong4);
        statement.bindDouble(19, location.reservedDouble1);
        statement.bindDouble(20, location.reservedDouble2);
        statement.bindDouble(21, location.reservedDouble3);
        statement.bindDouble(22, location.reservedDouble4);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing row on a unique key replace that
        // row, instead of failing the insert.
        return "INSERT OR REPLACE INTO `common_locations` (`id`,`name`,`address`,`latitude`,`longitude`,`type`,`createdTime`,`updatedTime`,`reservedString1`,`reservedString2`,`reservedString3`,`reservedString4`,`reservedString5`,`reservedString6`,`reservedLong1`,`reservedLong2`,`reservedLong3`,`reservedLong4`,`reservedDouble1`,`reservedDouble2`,`reservedDouble3`,`reservedDouble4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
