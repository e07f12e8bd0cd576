/*
 * Maps KeyValue objects to a five-column table: an integer key plus OWNER_UID, MTYPE, MKEY and
 * MVALUE as text. Writes go through bindValues and updateKeyAfterInsert, and reads go through
 * readKey and the two readEntity methods, all on the same column order set by Properties.
 */
package com.jalsarel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import static com.jalsarel.db.DaoSupport.*;

/**
 * DAO for table "KEY_VALUE".
 */
public class KeyValueDao extends AbstractDao<KeyValue, Long> {

    public static final String TABLENAME = "KEY_VALUE";

    /**
     * Properties of entity KeyValue. Their order is the column order of the table.
     */
    public static class Properties {
        /**
         * Uses column "_id"; as the primary key it becomes INTEGER PRIMARY KEY, the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner_uid = new Property(1, String.class, "owner_uid", false, "OWNER_UID");
        public final static Property Mtype = new Property(2, String.class, "mtype", false, "MTYPE");
        public final static Property Mkey = new Property(3, String.class, "mkey", false, "MKEY");
        public final static Property Mvalue = new Property(4, String.class, "mvalue", false, "MVALUE");
    }

    public KeyValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, KeyValueDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, KeyValue entity) {
        // Binds five parameters. Duplicate owner, type and key combinations are accepted, as the
        // created table has no unique constraint besides _id.
        bind(stmt, entity.getId(), entity.getOwner_uid(), entity.getMtype(), entity.getMkey(),
                entity.getMvalue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 4 into a new instance; a row with MVALUE NULL gives
        // getMvalue() == null.
        return new KeyValue(lng(cursor, offset), str(cursor, offset + 1), str(cursor, offset + 2),
                str(cursor, offset + 3), str(cursor, offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        entity.setId(lng(cursor, offset));
        entity.setOwner_uid(str(cursor, offset + 1));
        entity.setMtype(str(cursor, offset + 2));
        entity.setMkey(str(cursor, offset + 3));
        entity.setMvalue(str(cursor, offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(KeyValue entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyValue entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
