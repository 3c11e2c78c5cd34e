package app.address;

import androidx.sqlite.SQLiteStatement;

import app.binders.SqlBinder;
import app.strings.StringDecryptor;

public final class LocationDeleteBinder extends SqlBinder {
    @Override
    public final void bind(SQLiteStatement _stmt, Object param) {
        final RouteData entity = (RouteData) param;
        final int _argIndex = 1;
        _stmt.bindLong(_argIndex, entity.id);
    }

    @Override
    public final String sql() {
        return StringDecryptor.decrypt("", "");
    }
}
