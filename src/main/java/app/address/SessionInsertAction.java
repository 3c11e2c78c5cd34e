package app.address;

import app.util.StringDecryptor;

import kotlin.jvm.functions.Function1;

public final class SessionInsertAction implements Function1 {
    public final int sessionId;
    public final String tag;
    public final String address;

    public SessionInsertAction(String str, String str2, int i) {
        this.tag = str;
        this.address = str2;
        this.sessionId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        String sql = StringDecryptor.decrypt("", "");
        G3.b_2 database = (G3.b_2) obj;
        G3.d_2 statement = database.M0(sql);
        try {
            String str = this.tag;
            if (str == null) {
                statement.m(1);
            } else {
                statement.T(1, str);
            }
            String str2 = this.address;
            if (str2 == null) {
                statement.m(2);
            } else {
                statement.T(2, str2);
            }
            statement.j(3, this.sessionId);
            statement.G0();
            Integer result = E3.j_2.a(database);
            return result;
        } finally {
            statement.close();
        }
    }
}
