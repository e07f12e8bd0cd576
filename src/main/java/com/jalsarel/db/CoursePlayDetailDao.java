/*
 * Converts CoursePlayDetail objects to and from rows of an eight-column table whose key is the
 * only numeric column and whose other columns are text. greenDAO's base class drives it:
 * bindValues fills the statements the base class prepares, and readKey and readEntity turn cursor
 * rows back into objects. createTable and dropTable take an open database and manage the table
 * itself through DaoSupport.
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
 * DAO for table "COURSE_PLAY_DETAIL".
 */
public class CoursePlayDetailDao extends AbstractDao<CoursePlayDetail, Long> {

    /**
     * Read by DaoConfig and quoted into DROP TABLE; changing it makes this DAO address another
     * table and leaves existing rows where they were.
     */
    public static final String TABLENAME = "COURSE_PLAY_DETAIL";

    /**
     * Properties of entity CoursePlayDetail. Their order is the column order of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_is_signup = new Property(1, String.class, "user_is_signup", false, "USER_IS_SIGNUP");
        public final static Property Pic = new Property(2, String.class, "pic", false, "PIC");
        public final static Property Kvideo_desc = new Property(3, String.class, "kvideo_desc", false, "KVIDEO_DESC");
        public final static Property Subject = new Property(4, String.class, "subject", false, "SUBJECT");
        public final static Property Course_num = new Property(5, String.class, "course_num", false, "COURSE_NUM");
        public final static Property Local_course_id = new Property(6, String.class, "local_course_id", false, "LOCAL_COURSE_ID");
        /**
         * Ordinal 7 is the last column; bindValues binds it to parameter 8 and readEntity reads it
         * at offset + 7.
         */
        public final static Property Kvideoid = new Property(7, String.class, "kvideoid", false, "KVIDEOID");
    }

    public CoursePlayDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, CoursePlayDetailDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CoursePlayDetail entity) {
        // Only the id can go through bindLong. Every other value is a String bound with
        // bindString, and any null among them is left unbound, so it is stored as SQL NULL.
        bind(stmt, entity.getId(), entity.getUser_is_signup(), entity.getPic(),
                entity.getKvideo_desc(), entity.getSubject(), entity.getCourse_num(),
                entity.getLocal_course_id(), entity.getKvideoid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public CoursePlayDetail readEntity(Cursor cursor, int offset) {
        // Builds a fresh object from eight consecutive columns starting at offset; a NULL column
        // becomes a null field rather than an empty string.
        return new CoursePlayDetail(lng(cursor, offset), str(cursor, offset + 1),
                str(cursor, offset + 2), str(cursor, offset + 3), str(cursor, offset + 4),
                str(cursor, offset + 5), str(cursor, offset + 6), str(cursor, offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, CoursePlayDetail entity, int offset) {
        entity.setId(lng(cursor, offset));
        entity.setUser_is_signup(str(cursor, offset + 1));
        entity.setPic(str(cursor, offset + 2));
        entity.setKvideo_desc(str(cursor, offset + 3));
        entity.setSubject(str(cursor, offset + 4));
        entity.setCourse_num(str(cursor, offset + 5));
        entity.setLocal_course_id(str(cursor, offset + 6));
        entity.setKvideoid(str(cursor, offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(CoursePlayDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CoursePlayDetail entity) {
        // Returns null both for a null entity and for an entity whose id was never set.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
