/*
 * Maps CategoryFirst to the CATEGORY_FIRST table for greenDAO's AbstractDao: bindValues writes an
 * entity's five values, readEntity builds or refills one from a cursor, and updateKeyAfterInsert
 * stores the new row id. All of them use the same column order as the Properties ordinals, so
 * adding or moving a column means changing each of them together.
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
 * DAO for table "CATEGORY_FIRST".
 */
public class CategoryFirstDao extends AbstractDao<CategoryFirst, Long> {

    public static final String TABLENAME = "CATEGORY_FIRST";

    /**
     * Properties of entity CategoryFirst. Their order is the column order of the table.
     */
    public static class Properties {
        /**
         * The ordinal of each Property is its column index within this table; only Id is the
         * primary key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Videoid = new Property(1, String.class, "videoid", false, "VIDEOID");
        public final static Property Videoname = new Property(2, String.class, "videoname", false, "VIDEONAME");
        public final static Property App_icon = new Property(3, String.class, "app_icon", false, "APP_ICON");
        public final static Property App_class_bg = new Property(4, String.class, "app_class_bg", false, "APP_CLASS_BG");
    }

    public CategoryFirstDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, CategoryFirstDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CategoryFirst entity) {
        // Values go in the same order as the Properties, id first.
        bind(stmt, entity.getId(), entity.getVideoid(), entity.getVideoname(), entity.getApp_icon(),
                entity.getApp_class_bg());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public CategoryFirst readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor: with offset 0 the key is
        // column 0 and APP_CLASS_BG column 4, with offset 3 they are columns 3 and 7.
        return new CategoryFirst(lng(cursor, offset), str(cursor, offset + 1),
                str(cursor, offset + 2), str(cursor, offset + 3), str(cursor, offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, CategoryFirst entity, int offset) {
        entity.setId(lng(cursor, offset));
        entity.setVideoid(str(cursor, offset + 1));
        entity.setVideoname(str(cursor, offset + 2));
        entity.setApp_icon(str(cursor, offset + 3));
        entity.setApp_class_bg(str(cursor, offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(CategoryFirst entity, long rowId) {
        // The row id the insert produced becomes the entity's id and is returned as its key; for
        // rowId 42, getId then gives 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryFirst entity) {
        // Null for a null entity or one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
