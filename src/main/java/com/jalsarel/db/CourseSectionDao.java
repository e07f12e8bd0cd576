/*
 * Persists CourseSection objects in a nine-column table: a rowid key, seven text columns and a
 * trailing integer LOCAL_TIME. The shared DaoSupport helpers do the null-aware binding and
 * reading. This class only fixes the order in which the entity's getters, constructor arguments
 * and setters line up with the columns, and that order must match the ordinals in Properties.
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
 * DAO for table "COURSE_SECTION".
 */
public class CourseSectionDao extends AbstractDao<CourseSection, Long> {

    public static final String TABLENAME = "COURSE_SECTION";

    /**
     * Properties of entity CourseSection. Their order is the column order of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Course_name = new Property(1, String.class, "course_name", false, "COURSE_NAME");
        public final static Property Playtime_string = new Property(2, String.class, "playtime_string", false, "PLAYTIME_STRING");
        public final static Property Course_id = new Property(3, String.class, "course_id", false, "COURSE_ID");
        public final static Property Is_watched = new Property(4, String.class, "is_watched", false, "IS_WATCHED");
        public final static Property Mp4_url = new Property(5, String.class, "mp4_url", false, "MP4_URL");
        public final static Property Kvideoid = new Property(6, String.class, "kvideoid", false, "KVIDEOID");
        public final static Property Chapter_id = new Property(7, String.class, "chapter_id", false, "CHAPTER_ID");
        /**
         * Ordinal 8 gives parameter 9 in bindValues and offset + 8 when reading; as a Long it is
         * the only non-key column created as INTEGER.
         */
        public final static Property Local_time = new Property(8, Long.class, "local_time", false, "LOCAL_TIME");
    }

    public CourseSectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, CourseSectionDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CourseSection entity) {
        // A null getLocal_time() leaves parameter 9 unbound, so the column is stored as NULL, not
        // 0.
        bind(stmt, entity.getId(), entity.getCourse_name(), entity.getPlaytime_string(),
                entity.getCourse_id(), entity.getIs_watched(), entity.getMp4_url(),
                entity.getKvideoid(), entity.getChapter_id(), entity.getLocal_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public CourseSection readEntity(Cursor cursor, int offset) {
        return new CourseSection(lng(cursor, offset), str(cursor, offset + 1),
                str(cursor, offset + 2), str(cursor, offset + 3), str(cursor, offset + 4),
                str(cursor, offset + 5), str(cursor, offset + 6), str(cursor, offset + 7),
                lng(cursor, offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, CourseSection entity, int offset) {
        // Refreshes an existing instance in place. Every setter runs, so a column that is NULL in
        // the row replaces whatever value the field held before.
        entity.setId(lng(cursor, offset));
        entity.setCourse_name(str(cursor, offset + 1));
        entity.setPlaytime_string(str(cursor, offset + 2));
        entity.setCourse_id(str(cursor, offset + 3));
        entity.setIs_watched(str(cursor, offset + 4));
        entity.setMp4_url(str(cursor, offset + 5));
        entity.setKvideoid(str(cursor, offset + 6));
        entity.setChapter_id(str(cursor, offset + 7));
        entity.setLocal_time(lng(cursor, offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(CourseSection entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseSection entity) {
        // Neither a missing entity nor a missing id throws here; both give a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Declares the entity writable after construction; both the in-place readEntity and
        // updateKeyAfterInsert rely on this when they call setters.
        return true;
    }
}
