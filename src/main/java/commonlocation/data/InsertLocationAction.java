/*
 * Runs as the write block for the DAO's insert, passing the given location to the DAO's insert
 * adapter on the supplied connection.
 */
package commonlocation.data;

import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertLocationAction implements Function1<SQLiteConnection, Unit> {
    @Override
    public final Unit invoke(SQLiteConnection connection) {
        dao.insertAdapter.insert(connection, location);
        // Unit signals completion with no value.
        return Unit.INSTANCE;
    }

    public InsertLocationAction(CommonLocationDao_Impl $dao, CommonLocation $location) {
        this.dao = $dao;
        this.location = $location;
    }

    public final CommonLocationDao_Impl dao;

    public final CommonLocation location;
}
