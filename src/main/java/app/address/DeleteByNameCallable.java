package app.address;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.db.LastInsertIdReader;
import app.strings.StringDecryptor;

import kotlin.jvm.functions.Function1;

public final class DeleteByNameCallable implements Function1 {
    public final String name;
    public final int count;

    public DeleteByNameCallable(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final Object invoke(Object connection) {
        final int count = this.count;
        final SQLiteConnection _connection = (SQLiteConnection) connection;
        final String _sql = StringDecryptor.decrypt("", "");
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            final String tmpName = name;
            if (tmpName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, tmpName);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, count);
            _stmt.step();
            return LastInsertIdReader.read(_connection);
        } finally {
            _stmt.close();
        }
    }
}
