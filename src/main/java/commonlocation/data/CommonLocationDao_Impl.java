/*
 * Implements location data access on a Room database. Reads go through readList or through
 * handlers built from the argument, on a read-only connection without a transaction. Insert,
 * update and delete run on a writable connection inside a transaction, using the two adapters
 * built in the constructor. observeAll wraps SELECT_ALL in a Flow that Room re-runs when
 * common_locations changes, and getAll runs the same query once.
 */
package commonlocation.data;

import app.actions.DispatchCapturedLambda;
import app.navigation.callbacks.MultiActionHandler;
import handlers.StringActionHandler;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class CommonLocationDao_Impl implements CommonLocationDao {
    /**
     * Sorts HOME rows first, COMPANY rows second and every other type after them, with the newest
     * updatedTime first within each group. For example, CUSTOM at 500, HOME at 100, CUSTOM at 900
     * and COMPANY at 300 come back as HOME, COMPANY, CUSTOM 900, CUSTOM 500.
     */
    private static final String SELECT_ALL = "SELECT * FROM common_locations ORDER BY CASE type WHEN 'HOME' THEN 1 WHEN 'COMPANY' THEN 2 ELSE 3 END, updatedTime DESC";

    public CommonLocationDao_Impl(RoomDatabase __db) {
        super();
        database = __db;
        insertAdapter = new CommonLocationInsertAdapter();
        updateAdapter = new CommonLocationUpdateAdapter();
    }

    @Override
    public final Flow<List<CommonLocation>> observeAll() {
        // The table-name array tells Room which table's changes trigger a fresh read. false keeps
        // the read outside a transaction, and null means SELECT_ALL gets no bound argument.
        return FlowUtil.createFlow(this.database, false, new String[] { "common_locations" },
                connection -> readList(connection, SELECT_ALL, null));
    }

    @Override
    public final Flow<List<CommonLocation>> getAllFlow() {
        return observeAll();
    }

    @Override
    public final Object getAll(Continuation<? super List<CommonLocation>> continuation) {
        // The flags ask for a read-only connection and no transaction; the list is delivered
        // through the continuation.
        return DBUtil.performSuspending(database, true, false,
                connection -> readList(connection, SELECT_ALL, null), continuation);
    }

    @Override
    public final Object getById(String id, Continuation<? super CommonLocation> continuation) {
        // The lookup itself is done by the MultiActionHandler built from id, on a read-only
        // connection.
        return DBUtil.performSuspending(database, true, false, new MultiActionHandler(id, 6), (Continuation) continuation);
    }

    @Override
    public final Object getByType(String type, Continuation<? super CommonLocation> continuation) {
        return DBUtil.performSuspending(database, true, false, new DispatchCapturedLambda(type, 9), (Continuation) continuation);
    }

    @Override
    public final Object countCustomLocations(Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM common_locations WHERE type = 'CUSTOM'");
            try {
                // When there is no result row, step returns false and the count falls back to 0;
                // the long from SQLite is narrowed to int.
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public final Object insert(CommonLocation location, Continuation<? super Unit> continuation) {
        // Writes ask for a writable connection inside a transaction; the insert itself is done by
        // InsertLocationAction.
        return DBUtil.performSuspending(database, false, true, new InsertLocationAction(this, location), continuation);
    }

    @Override
    public final Object update(CommonLocation location, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            // Any row count from the adapter is dropped, so an id that matches no row changes
            // nothing and still completes with Unit.
            updateAdapter.handle(connection, location);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object deleteById(String id, Continuation<? super Unit> continuation) {
        // Deletion runs in a write transaction through the StringActionHandler built from id.
        return DBUtil.performSuspending(database, false, true, new StringActionHandler(id, 4), continuation);
    }

    /** Runs a SELECT * over common_locations, binding arg (when not null) to the first ?. */
    static List<CommonLocation> readList(SQLiteConnection connection, String sql, String arg) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // Binds only when an argument is given; SELECT_ALL has no placeholder, so callers pass
            // null for it.
            if (arg != null) {
                statement.bindText(1, arg);
            }
            // Columns are looked up by name, so the order of the SELECT * columns does not matter,
            // and a missing column throws before any row is read.
            int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int name = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int address = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address");
            int latitude = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitude = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int type = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int createdTime = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdTime");
            int updatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updatedTime");
            int s1 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedString1");
            int s2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedString2");
            int s3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedString3");
            int s4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedString4");
            int s5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedString5");
            int s6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedString6");
            int l1 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedLong1");
            int l2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedLong2");
            int l3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedLong3");
            int l4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedLong4");
            int d1 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedDouble1");
            int d2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedDouble2");
            int d3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedDouble3");
            int d4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservedDouble4");
            List<CommonLocation> result = new ArrayList<>();
            // Each step advances to the next row; an empty table yields an empty list, not null.
            while (statement.step()) {
                result.add(new CommonLocation(statement.getText(id), statement.getText(name),
                        statement.getText(address), statement.getDouble(latitude), statement.getDouble(longitude),
                        statement.getText(type), statement.getLong(createdTime), statement.getLong(updatedTime),
                        statement.getText(s1), statement.getText(s2), statement.getText(s3),
                        statement.getText(s4), statement.getText(s5), statement.getText(s6),
                        statement.getLong(l1), statement.getLong(l2), statement.getLong(l3), statement.getLong(l4),
                        statement.getDouble(d1), statement.getDouble(d2), statement.getDouble(d3), statement.getDouble(d4)));
            }
            return result;
        } finally {
            // Closing in finally releases the statement even when a column lookup or a read
            // throws.
            statement.close();
        }
    }

    public final RoomDatabase database;

    /**
     * Binds and runs the INSERT OR REPLACE statement used by insert.
     */
    public final CommonLocationInsertAdapter insertAdapter;

    public final CommonLocationUpdateAdapter updateAdapter;
}
