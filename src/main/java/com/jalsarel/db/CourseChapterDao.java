/*
 * Maps CourseChapter to COURSE_CHAPTER for greenDAO's AbstractDao, with three columns whose order
 * is shared by the Properties ordinals, bindValues and both readEntity methods;
 * updateKeyAfterInsert puts the row id from an insert back into the entity.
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
 * DAO for table "COURSE_CHAPTER".
 */
public class CourseChapterDao extends AbstractDao<CourseChapter, Long> {

    public static final String TABLENAME = "COURSE_CHAPTER";

    /**
     * Properties of entity CourseChapter. Their order is the column order of the table.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are column indexes within this table; Id is the primary key, stored as
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_name = new Property(2, String.class, "chapter_name", false, "CHAPTER_NAME");
    }

    public CourseChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, CourseChapterDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CourseChapter entity) {
        // Bound as id, chapter_id, chapter_name, the Properties order.
        bind(stmt, entity.getId(), entity.getChapter_id(), entity.getChapter_name());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public CourseChapter readEntity(Cursor cursor, int offset) {
        // offset is the first column of this table in the cursor; with offset 4, CHAPTER_NAME
        // comes from column 6.
        return new CourseChapter(lng(cursor, offset), str(cursor, offset + 1),
                str(cursor, offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, CourseChapter entity, int offset) {
        // Same columns as the constructor path, written into an existing instance.
        entity.setId(lng(cursor, offset));
        entity.setChapter_id(str(cursor, offset + 1));
        entity.setChapter_name(str(cursor, offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(CourseChapter entity, long rowId) {
        // For rowId 3 the id becomes 3, and 3 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseChapter entity) {
        // Null for a null entity or one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
