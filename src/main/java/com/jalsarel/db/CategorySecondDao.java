/*
 * Maps CategorySecond to CATEGORY_SECOND for greenDAO's AbstractDao. bindValues, both readEntity
 * methods and the Properties ordinals share one column order, with CATEGORY_FIRST_ID last, so
 * changing a column means changing all of them together; updateKeyAfterInsert copies the new row
 * id back into the entity.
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
 * DAO for table "CATEGORY_SECOND".
 */
public class CategorySecondDao extends AbstractDao<CategorySecond, Long> {

    public static final String TABLENAME = "CATEGORY_SECOND";

    /**
     * Properties of entity CategorySecond. Their order is the column order of the table.
     */
    public static class Properties {
        /**
         * Each ordinal is the column index within this table; Id alone is the primary key, stored
         * as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Videoid = new Property(1, String.class, "videoid", false, "VIDEOID");
        public final static Property Videoname = new Property(2, String.class, "videoname", false, "VIDEONAME");
        public final static Property App_icon = new Property(3, String.class, "app_icon", false, "APP_ICON");
        /**
         * Declared String, matching the entity field, and read with str like the other text
         * columns.
         */
        public final static Property CategoryFirstId = new Property(4, String.class, "categoryFirstId", false, "CATEGORY_FIRST_ID");
    }

    public CategorySecondDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, CategorySecondDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CategorySecond entity) {
        bind(stmt, entity.getId(), entity.getVideoid(), entity.getVideoname(), entity.getApp_icon(),
                entity.getCategoryFirstId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public CategorySecond readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward: at offset 0 CATEGORY_FIRST_ID is column 4, at
        // offset 5 it is column 9.
        return new CategorySecond(lng(cursor, offset), str(cursor, offset + 1),
                str(cursor, offset + 2), str(cursor, offset + 3), str(cursor, offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, CategorySecond entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor path.
        entity.setId(lng(cursor, offset));
        entity.setVideoid(str(cursor, offset + 1));
        entity.setVideoname(str(cursor, offset + 2));
        entity.setApp_icon(str(cursor, offset + 3));
        entity.setCategoryFirstId(str(cursor, offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(CategorySecond entity, long rowId) {
        // For rowId 7 the entity's id becomes 7, and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategorySecond entity) {
        // Null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
