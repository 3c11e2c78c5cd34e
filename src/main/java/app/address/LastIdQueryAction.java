package app.address;

import app.util.StringDecryptor;

import kotlin.jvm.functions.Function1;

public final class LastIdQueryAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String sql = StringDecryptor.decrypt("", "");
        G3.b_2 database = (G3.b_2) obj;
        G3.d_2 statement = database.M0(sql);
        try {
            Integer value = (statement.G0() && !statement.isNull(0)) ? Integer.valueOf((int) statement.getLong(0)) : null;
            return value;
        } finally {
            statement.close();
        }
    }
}
