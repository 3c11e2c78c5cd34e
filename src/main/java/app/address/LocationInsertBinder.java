package app.address;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.maps.model.LatLng;

import app.binders.SqlBinder;
import app.strings.StringDecryptor;

public final class LocationInsertBinder extends SqlBinder {
    public final LocationDao dao;

    public LocationInsertBinder(LocationDao dao) {
        this.dao = dao;
    }

    @Override
    public final void bind(SQLiteStatement _stmt, Object param) {
        final RouteData entity = (RouteData) param;
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, entity.id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, entity.distance);
        _argIndex = 3;
        _stmt.bindDouble(_argIndex, entity.avgSpeed);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, entity.netTimeMs);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, entity.grossTimeMs);
        _argIndex = 6;
        _stmt.bindDouble(_argIndex, entity.maxSpeed);
        _argIndex = 7;
        final int _tmp = entity.wayChanged ? 1 : 0;
        _stmt.bindLong(_argIndex, (long) _tmp);
        _argIndex = 8;
        _stmt.bindDouble(_argIndex, entity.overallSpeed);
        _argIndex = 9;
        RouteJsonParser _this = dao.converters;
        final Iterable _tmp_1 = entity.polylineData;
        String _tmp_2 = null;
        // Polylines are stored as a JSON array of point arrays
        if (_tmp_1 != null) {
            try {
                final JSONArray _arr = new JSONArray();
                final Iterator _it = _tmp_1.iterator();
                while (_it.hasNext()) {
                    final ArrayList _list = (ArrayList) _it.next();
                    final JSONArray _arr2 = new JSONArray();
                    final Iterable<LatLng> _tmp_3 = _list;
                    for (final LatLng _element : _tmp_3) {
                        final JSONObject _obj = new JSONObject();
                        _obj.put(StringDecryptor.decrypt("", ""), _element.latitude);
                        _obj.put(StringDecryptor.decrypt("", ""), _element.longitude);
                        _arr2.put(_obj);
                    }
                    _arr.put(_arr2);
                }
                _tmp_2 = _arr.toString();
            } catch (JSONException e) {
                throw rethrow(e);
            }
        }

        if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmp_2);
        }
        _argIndex = 10;
        final String _tmpJ = entity.startAddr;
        if (_tmpJ == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpJ);
        }
        _argIndex = 11;
        final String _tmpK = entity.surAddr;
        if (_tmpK == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpK);
        }
        _argIndex = 12;
        final String _tmpL = entity.tahon;
        if (_tmpL == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpL);
        }
        _argIndex = 13;
        final String _tmpM = entity.card;
        if (_tmpM == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpM);
        }
        _argIndex = 14;
        final String _tmpN = entity.road;
        if (_tmpN == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpN);
        }
        _argIndex = 15;
        final String _tmpO = entity.vicinity;
        if (_tmpO == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpO);
        }
        _argIndex = 16;
        final String _tmpP = entity.terr;
        if (_tmpP == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpP);
        }
        _argIndex = 17;
        final String _tmpQ = entity.place;
        if (_tmpQ == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpQ);
        }
        _argIndex = 18;
        final String _tmpR = entity.state;
        if (_tmpR == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindText(_argIndex, _tmpR);
        }
        _argIndex = 19;
        _stmt.bindLong(_argIndex, entity.destLat);
        _argIndex = 20;
        _stmt.bindLong(_argIndex, entity.destLon);
        _argIndex = 21;
        _stmt.bindLong(_argIndex, entity.bearing);
    }

    @Override
    public final String sql() {
        return StringDecryptor.decrypt("", "");
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
