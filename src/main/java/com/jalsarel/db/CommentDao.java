/*
 * Maps Comment to the COMMENT table for greenDAO's AbstractDao: bindValues writes seven values,
 * the readEntity methods read them back, and updateKeyAfterInsert records the row id assigned on
 * insert. These methods and the Properties ordinals 0 to 6 share one column order, so a new column
 * needs a matching change in each.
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
 * DAO for table "COMMENT".
 */
public class CommentDao extends AbstractDao<Comment, Long> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment. Their order is the column order of the table.
     */
    public static class Properties {
        /**
         * The ordinal of each Property is its column index in this table; Id is the only primary
         * key and is stored as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
        public final static Property Up_name = new Property(3, String.class, "up_name", false, "UP_NAME");
        public final static Property Avatar_file = new Property(4, String.class, "avatar_file", false, "AVATAR_FILE");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property Dateline = new Property(6, String.class, "dateline", false, "DATELINE");
    }

    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, CommentDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // Same order as the Properties: id, tid, pid, up_name, avatar_file, message, dateline.
        bind(stmt, entity.getId(), entity.getTid(), entity.getPid(), entity.getUp_name(),
                entity.getAvatar_file(), entity.getMessage(), entity.getDateline());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 6; with offset 2, for instance, MESSAGE comes from
        // column 7 and DATELINE from column 8.
        return new Comment(lng(cursor, offset), str(cursor, offset + 1), str(cursor, offset + 2),
                str(cursor, offset + 3), str(cursor, offset + 4), str(cursor, offset + 5),
                str(cursor, offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        // Overwrites every field of an existing instance from the same columns as the constructor
        // path.
        entity.setId(lng(cursor, offset));
        entity.setTid(str(cursor, offset + 1));
        entity.setPid(str(cursor, offset + 2));
        entity.setUp_name(str(cursor, offset + 3));
        entity.setAvatar_file(str(cursor, offset + 4));
        entity.setMessage(str(cursor, offset + 5));
        entity.setDateline(str(cursor, offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        // The id assigned by the insert is written into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Comment entity) {
        // Null for a null entity and for one whose id is still unset.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
