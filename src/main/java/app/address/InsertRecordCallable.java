package app.address;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.db.LastInsertIdReader;
import app.strings.StringDecryptor;

import kotlin.jvm.functions.Function1;

public final class InsertRecordCallable implements Function1 {
    public final String name;
    public final String label;
    public final String tag;
    public final int position;

    public InsertRecordCallable(String name, String label, String tag, int position) {
        this.name = name;
        this.label = label;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public final Object invoke(Object connection) {
        final int position = this.position;
        final SQLiteConnection _connection = (SQLiteConnection) connection;
        final String _sql = StringDecryptor.decrypt("", "");
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            final String tmpName = this.name;
            if (tmpName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, tmpName);
            }
            _argIndex = 2;
            final String tmpLabel = this.label;
            if (tmpLabel == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, tmpLabel);
            }
            _argIndex = 3;
            final String tmpTag = this.tag;
            if (tmpTag == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, tmpTag);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, position);
            _stmt.step();
            return LastInsertIdReader.read(_connection);
        } finally {
            _stmt.close();
        }
    }
}
