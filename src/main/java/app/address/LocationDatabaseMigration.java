package app.address;

import app.util.StringDecryptor;
import gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class LocationDatabaseMigration extends y3.v_2 {
    public final LocationDatabase_Impl database;

    public LocationDatabaseMigration(LocationDatabase_Impl locationDatabaseImpl, String identityHash, String legacyHash) {
        super(1, identityHash, legacyHash);
        this.database = locationDatabaseImpl;
    }

    @Override
    public final void a(G3.b_2 sqlDatabase) {
        G3.a_2.a(sqlDatabase, StringDecryptor.decrypt("", ""));
        G3.a_2.a(sqlDatabase, StringDecryptor.decrypt("", ""));
        G3.a_2.a(sqlDatabase, StringDecryptor.decrypt("", ""));
    }

    @Override
    public final void b(G3.b_2 sqlDatabase) {
        G3.a_2.a(sqlDatabase, StringDecryptor.decrypt("", ""));
    }

    @Override
    public final void c(G3.b_2 connection) {
    }

    @Override
    public final void d(G3.b_2 connection) {
        this.database.o(connection);
    }

    @Override
    public final void e(G3.b_2 connection) {
    }

    @Override
    public final void f(G3.b_2 db) {
        E3.b_2.a(db);
    }

    @Override
    public final y3.v_2.a_2 g(G3.b_2 db) {
        HashMap map = new HashMap(21);
        String key1 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column = new E3.n_2.a_2(1, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key1, column);
        String key2 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column2 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key2, column2);
        String key3 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column3 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key3, column3);
        String key4 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column4 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key4, column4);
        String key5 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column5 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key5, column5);
        String key6 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column6 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key6, column6);
        String key7 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column7 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key7, column7);
        String key8 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column8 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key8, column8);
        String key9 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column9 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key9, column9);
        String key10 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column10 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key10, column10);
        String key11 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column11 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key11, column11);
        String key12 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column12 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key12, column12);
        String key13 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column13 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key13, column13);
        String key14 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column14 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key14, column14);
        String key15 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column15 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key15, column15);
        String key16 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column16 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key16, column16);
        String key17 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column17 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key17, column17);
        String key18 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column18 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, false, 1);
        map.put(key18, column18);
        String key19 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column19 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key19, column19);
        String key20 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column20 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key20, column20);
        String key21 = StringDecryptor.decrypt("", "");
        E3.n_2.a_2 column21 = new E3.n_2.a_2(0, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null, true, 1);
        map.put(key21, column21);
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        E3.n_2 tableInfo = new E3.n_2(StringDecryptor.decrypt("", ""), map, hashSet, hashSet2);
        E3.n_2 tableInfo2 = E3.n_2.b_2.a(db, StringDecryptor.decrypt("", ""));
        boolean matches = tableInfo.equals(tableInfo2);
        y3.v_2.a_2 validationResult = new y3.v_2.a_2(true, null);
        if (!matches) {
            validationResult = new y3.v_2.a_2(false, StringDecryptor.decrypt("", "").concat(tableInfo + StringDecryptor.decrypt("", "") + tableInfo2));
        }
        return validationResult;
    }
}
