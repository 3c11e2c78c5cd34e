package commonlocation.data;

import functions.Function1;
import lang.Unit;
import sqlite.SqlDatabase;

/**
 * Runs the insert on the connection it is given; the DAO passes it to the database call helper.
 */
public final class InsertLocationAction implements Function1 {
    @Override
    public final Object invoke(Object o) {
        SqlDatabase connection = (SqlDatabase) o;
        // The adapter's INSERT OR REPLACE overwrites any row with the same id.
        dao.insertAdapter.execute(connection, location);
        return Unit.INSTANCE;
    }

    public InsertLocationAction(CommonLocationDao_Impl $dao, CommonLocation $location) {
        this.dao = $dao;
        this.location = $location;
    }

    public final CommonLocationDao_Impl dao;

    public final CommonLocation location;
}
