package app.address;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.db.CursorUtil;
import app.strings.StringDecryptor;

import kotlin.jvm.functions.Function1;

public final class LoadLocationCallable implements Function1 {
    public final LocationDao dao;
    public final int id;

    public LoadLocationCallable(LocationDao dao, int id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object invoke(Object connection) {
        final int id = this.id;
        final SQLiteConnection _connection = (SQLiteConnection) connection;
        dao.getClass();
        final String _sql = StringDecryptor.decrypt("", "");
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            final int _cursorIndexOfId = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfDistance = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfAvgSpeed = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfNetTimeMs = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfGrossTimeMs = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfMaxSpeed = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfWayChanged = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfOverallSpeed = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfPolylineData = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfStartAddr = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfSurAddr = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfTahon = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfCard = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfRoad = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfVicinity = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfTerr = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfPlace = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfState = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfDestLat = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfDestLon = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            final int _cursorIndexOfBearing = CursorUtil.columnIndex(_stmt, StringDecryptor.decrypt("", ""));
            if (_stmt.step()) {
                final RouteData _result = new RouteData();
                _result.id = (int) _stmt.getLong(_cursorIndexOfId);
                _result.distance = _stmt.getLong(_cursorIndexOfDistance);
                _result.avgSpeed = (float) _stmt.getDouble(_cursorIndexOfAvgSpeed);
                _result.netTimeMs = _stmt.getLong(_cursorIndexOfNetTimeMs);
                _result.grossTimeMs = _stmt.getLong(_cursorIndexOfGrossTimeMs);
                _result.maxSpeed = (float) _stmt.getDouble(_cursorIndexOfMaxSpeed);
                final int _tmp = (int) _stmt.getLong(_cursorIndexOfWayChanged);
                _result.wayChanged = _tmp != 0;
                _result.overallSpeed = (float) _stmt.getDouble(_cursorIndexOfOverallSpeed);
                String _tmp_1;
                if (_stmt.isNull(_cursorIndexOfPolylineData)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _stmt.getText(_cursorIndexOfPolylineData);
                }
                _result.polylineData = RouteJsonParser.parseRoutes(_tmp_1);
                if (_stmt.isNull(_cursorIndexOfStartAddr)) {
                    _result.startAddr = null;
                } else {
                    _result.startAddr = _stmt.getText(_cursorIndexOfStartAddr);
                }
                if (_stmt.isNull(_cursorIndexOfSurAddr)) {
                    _result.surAddr = null;
                } else {
                    _result.surAddr = _stmt.getText(_cursorIndexOfSurAddr);
                }
                if (_stmt.isNull(_cursorIndexOfTahon)) {
                    _result.tahon = null;
                } else {
                    _result.tahon = _stmt.getText(_cursorIndexOfTahon);
                }
                if (_stmt.isNull(_cursorIndexOfCard)) {
                    _result.card = null;
                } else {
                    _result.card = _stmt.getText(_cursorIndexOfCard);
                }
                if (_stmt.isNull(_cursorIndexOfRoad)) {
                    _result.road = null;
                } else {
                    _result.road = _stmt.getText(_cursorIndexOfRoad);
                }
                if (_stmt.isNull(_cursorIndexOfVicinity)) {
                    _result.vicinity = null;
                } else {
                    _result.vicinity = _stmt.getText(_cursorIndexOfVicinity);
                }
                if (_stmt.isNull(_cursorIndexOfTerr)) {
                    _result.terr = null;
                } else {
                    _result.terr = _stmt.getText(_cursorIndexOfTerr);
                }
                if (_stmt.isNull(_cursorIndexOfPlace)) {
                    _result.place = null;
                } else {
                    _result.place = _stmt.getText(_cursorIndexOfPlace);
                }
                if (_stmt.isNull(_cursorIndexOfState)) {
                    _result.state = null;
                } else {
                    _result.state = _stmt.getText(_cursorIndexOfState);
                }
                _result.destLat = _stmt.getLong(_cursorIndexOfDestLat);
                _result.destLon = _stmt.getLong(_cursorIndexOfDestLon);
                _result.bearing = _stmt.getLong(_cursorIndexOfBearing);
                return _result;
            } else {
                return null;
            }
        } finally {
            _stmt.close();
        }
    }
}
