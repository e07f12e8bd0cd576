/*
 * Maps Login entities to rows of the LOGIN table for greenDAO's AbstractDao. The ordinals in
 * Properties fix each column's position. bindValues writes the entity's fields in that order, and
 * both readEntity forms read them back from a cursor starting at a given offset. Creating and
 * dropping the table are handed to DaoSupport, and after an insert the new row id becomes the
 * entity's key.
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
 * DAO for table "LOGIN".
 */
public class LoginDao extends AbstractDao<Login, Long> {

    public static final String TABLENAME = "LOGIN";

    /**
     * Properties of entity Login. Their order is the column order of the table.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag, and it maps to the column "_id". Every ordinal
         * here must match the argument position in bindValues and the offset step in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Intro = new Property(5, String.class, "intro", false, "INTRO");
        public final static Property Avatar_file = new Property(6, String.class, "avatar_file", false, "AVATAR_FILE");
    }

    public LoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, LoginDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Login entity) {
        // Values are positional, so swapping two arguments here would store each field in the
        // other's column.
        bind(stmt, entity.getId(), entity.getUid(), entity.getToken(), entity.getUsername(),
                entity.getSex(), entity.getIntro(), entity.getAvatar_file());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public Login readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding Id, and each later field sits one further on: at
        // offset 0 Avatar_file comes from column 6, at offset 7 from column 13.
        return new Login(lng(cursor, offset), str(cursor, offset + 1), str(cursor, offset + 2),
                str(cursor, offset + 3), str(cursor, offset + 4), str(cursor, offset + 5),
                str(cursor, offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, Login entity, int offset) {
        entity.setId(lng(cursor, offset));
        entity.setUid(str(cursor, offset + 1));
        entity.setToken(str(cursor, offset + 2));
        entity.setUsername(str(cursor, offset + 3));
        entity.setSex(str(cursor, offset + 4));
        entity.setIntro(str(cursor, offset + 5));
        entity.setAvatar_file(str(cursor, offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Login entity, long rowId) {
        // Writes the SQLite row id back into the entity so later updates and deletes can find its
        // row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Login entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
