package app.address;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionDispatcher;
import app.actions.ButtonActionInvoker;
import app.db.QueryRunner;
import app.generators.IdGenerator;
import app.location.ActionRouter;
import app.lookup.LookupCallable;
import app.query.QueryExecutor;
import app.query.QueryExecutorFactory;
import app.strings.StringDecryptor;
import app.tasks.LoadSessionsContinuation;
import app.tasks.SuspendTask;
import app.ui.handlers.CompleteAndRefreshContinuation;
import app.ui.handlers.FindAddressContinuation;
import app.ui.handlers.SwitchedCallback;

import gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabase_Impl;

public final class LocationDao implements LocationQueryDao {
    public final RouteJsonParser converters = new RouteJsonParser();
    public final LocationDatabase_Impl database;
    public final LocationInsertBinder insertBinder;
    public final LocationDeleteBinder deleteBinder;

    public LocationDao(LocationDatabase_Impl database) {
        this.database = database;
        this.insertBinder = new LocationInsertBinder(this);
        this.deleteBinder = new LocationDeleteBinder();
    }

    @Override
    public final Object updateAddress(final String tag, final int id, SuspendTask suspendTask) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(suspendTask, new DeleteByNameCallable(tag, id), database, false, true);
    }

    @Override
    public final Object insertSession(final RouteData route, final InsertSessionContinuation completion) {
        return QueryRunner.runQuery(completion, new SessionInsertCallable(0, this, route), database, false, true);
    }

    @Override
    public final Object updateSession(final RouteData route, final UpdateSessionContinuation completion) {
        return QueryRunner.runQuery(completion, new SessionUpdateCallable(0, this, route), database, false, true);
    }

    @Override
    public final Object deleteSession(int id, final GetSingleDataContinuation completion) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(completion, new LoadLocationCallable(this, id), database, true, false);
    }

    @Override
    public final Object loadSessions(final LoadSessionsContinuation completion) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(completion, new LastIdQueryAction(), database, true, false);
    }

    @Override
    public final Object findLocationsByName(final String name, final CompleteAndRefreshContinuation completion) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(completion, new SwitchedCallback(name, 2), database, true, false);
    }

    @Override
    public final Object insertLocation(String tag, String id, int i, final UpdateStartEndContinuation completion) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(completion, new SessionInsertAction(tag, id, i), database, false, true);
    }

    @Override
    public final Object findAddressByKey(final String tag, final int id, final FindAddressContinuation completion) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(completion, new InsertNameCallable(tag, id), database, false, true);
    }

    @Override
    public final Object findLocationsByTag(final String name, final CompleteAndRefreshContinuation completion) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(completion, new LookupCallable(name, 2), database, true, false);
    }

    @Override
    public final Object deleteLocations(ArrayList arrayList, DeleteListContinuation completion) {
        return QueryRunner.runQuery(completion, new DeleteLocationsCallable(0, this, arrayList), database, false, true);
    }

    @Override
    public final List<RouteData> getSessionsByName(String query) {
        StringDecryptor.decrypt("", "");
        ActionRouter router = new ActionRouter(1, this, query);
        return (List<RouteData>) QueryRunner.runQueryList(database, true, false, router);
    }

    @Override
    public final QueryExecutor getQueryExecutor() {
        StringDecryptor.decrypt("", "");
        String[] query = { StringDecryptor.decrypt("", "") };
        IdGenerator sADReference = new IdGenerator(1);
        return QueryExecutorFactory.create(database, query, sADReference);
    }

    @Override
    public final Object insertRoute(String tag, String id, String alley, int i, final UpdateLatLngContinuation completion) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(completion, new InsertRecordCallable(tag, id, alley, i), database, false, true);
    }

    @Override
    public final List<RouteData> getRoutesByName(String query) {
        StringDecryptor.decrypt("", "");
        ButtonActionInvoker invoker = new ButtonActionInvoker(query, 3);
        return (List<RouteData>) QueryRunner.runQueryList(database, true, false, invoker);
    }

    @Override
    public final Object clearAll(SuspendTask suspendTask) {
        StringDecryptor.decrypt("", "");
        return QueryRunner.runQuery(suspendTask, new ActionDispatcher(this, 3), database, true, false);
    }
}
