package commonlocation.data;

import app.actions.DispatchCapturedLambda;
import blocks.IndexedBlock;
import app.navigation.callbacks.MultiActionHandler;
import coroutines.ContinuationImpl;
import dbutil.DatabaseCalls;
import dispatch.CapturedCall;
import flows.QueryFlow;
import flows.QueryFlows;
import handlers.StringActionHandler;
import history.HistoryListActivityOwner;
import selectors.IndexedSelector;

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.LocationSearchDatabase_Impl;

/**
 * Room-style DAO implementation. Reads pass true,false and writes pass false,true as the last two
 * flags to performSuspending, so changing them swaps read and write handling.
 */
public final class CommonLocationDao_Impl implements CommonLocationDao {
    public CommonLocationDao_Impl(LocationSearchDatabase_Impl __db) {
        super();
        database = __db;
        // The adapters are built once and shared by every call on this DAO.
        insertAdapter = new CommonLocationInsertAdapter();
        updateAdapter = new CommonLocationUpdateAdapter();
    }

    @Override
    public final QueryFlow observeAll() {
        // The flow is tied to the common_locations table, so it re-emits after writes to that
        // table.
        return QueryFlows.create(this.database, new String[] { "common_locations" }, new IndexedBlock(3));
    }

    @Override
    public final Object getAll(ContinuationImpl continuation) {
        return DatabaseCalls.performSuspending(continuation, new HistoryListActivityOwner(3), database, true, false);
    }

    @Override
    public final Object getById(String id, ContinuationImpl continuation) {
        return DatabaseCalls.performSuspending(continuation, new MultiActionHandler(id, 6), database, true, false);
    }

    @Override
    public final Object getByType(String type, ContinuationImpl continuation) {
        return DatabaseCalls.performSuspending(continuation, new DispatchCapturedLambda(type, 9), database, true, false);
    }

    @Override
    public final Object countCustomLocations(GetAllLocationsContinuation continuation) {
        return DatabaseCalls.performSuspending(continuation, new IndexedSelector(2), database, true, false);
    }

    @Override
    public final Object insert(CommonLocation location, ContinuationImpl continuation) {
        // Inserting goes through INSERT OR REPLACE, so it also serves as an upsert by id.
        return DatabaseCalls.performSuspending(continuation, new InsertLocationAction(this, location), database, false, true);
    }

    @Override
    public final Object update(CommonLocation location, UpdateCommonLocationContinuation continuation) {
        // An update that matches no id changes nothing.
        return DatabaseCalls.performSuspending(continuation, new CapturedCall(1, this, location), database, false, true);
    }

    @Override
    public final Object deleteById(String id, DeleteCommonLocationContinuation continuation) {
        return DatabaseCalls.performSuspending(continuation, new StringActionHandler(id, 4), database, false, true);
    }

    public final LocationSearchDatabase_Impl database;

    public final CommonLocationInsertAdapter insertAdapter;

    public final CommonLocationUpdateAdapter updateAdapter;
}
