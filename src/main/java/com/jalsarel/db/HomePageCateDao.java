/*
 * Stores HomePageCate objects in a four-column table: an integer key followed by three text
 * columns. Each override maps the entity to or from those columns in ordinal order, using
 * DaoSupport for binding, reading and table SQL.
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
 * DAO for table "HOME_PAGE_CATE".
 */
public class HomePageCateDao extends AbstractDao<HomePageCate, Long> {

    public static final String TABLENAME = "HOME_PAGE_CATE";

    /**
     * Properties of entity HomePageCate. Their order is the column order of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Column_name = new Property(1, String.class, "column_name", false, "COLUMN_NAME");
        public final static Property Classid = new Property(2, String.class, "classid", false, "CLASSID");
        /**
         * Ordinal 3 is the last column, so bindValues takes four arguments and readEntity reads
         * through offset + 3.
         */
        public final static Property Kvideos = new Property(3, String.class, "kvideos", false, "KVIDEOS");
    }

    public HomePageCateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true this runs CREATE TABLE IF NOT EXISTS "HOME_PAGE_CATE" ("_id" INTEGER
     * PRIMARY KEY,"COLUMN_NAME" TEXT,"CLASSID" TEXT,"KVIDEOS" TEXT); with false, an existing table
     * makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, HomePageCateDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HomePageCate entity) {
        // Every field but the id is a String, so only the id can reach bindLong; nulls stay
        // unbound.
        bind(stmt, entity.getId(), entity.getColumn_name(), entity.getClassid(),
                entity.getKvideos());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public HomePageCate readEntity(Cursor cursor, int offset) {
        return new HomePageCate(lng(cursor, offset), str(cursor, offset + 1),
                str(cursor, offset + 2), str(cursor, offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, HomePageCate entity, int offset) {
        // Overwrites all four fields of the given instance, so a NULL KVIDEOS in the row clears a
        // previously held value.
        entity.setId(lng(cursor, offset));
        entity.setColumn_name(str(cursor, offset + 1));
        entity.setClassid(str(cursor, offset + 2));
        entity.setKvideos(str(cursor, offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(HomePageCate entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomePageCate entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
