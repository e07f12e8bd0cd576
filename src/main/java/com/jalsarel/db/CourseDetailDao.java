/*
 * Maps CourseDetail to COURSE_DETAIL for greenDAO's AbstractDao and also passes its DaoSession
 * into each entity it attaches. That session is what CourseDetail.getCourseInfo and getTeachers
 * use to load their relations lazily; on an entity that never went through attachEntity they throw
 * DaoException.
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
 * DAO for table "COURSE_DETAIL".
 */
public class CourseDetailDao extends AbstractDao<CourseDetail, Long> {

    public static final String TABLENAME = "COURSE_DETAIL";

    /**
     * Properties of entity CourseDetail. Their order is the column order of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kvideoid = new Property(1, String.class, "kvideoid", false, "KVIDEOID");
        /**
         * Stored as a Long, matching CourseInfo's key, which getCourseInfo passes to
         * CourseInfoDao.load.
         */
        public final static Property CourseInfo_id = new Property(2, Long.class, "courseInfo_id", false, "COURSE_INFO_ID");
    }

    /**
     * Kept in its own field so attachEntity can hand it to entities.
     */
    private DaoSession daoSession;

    public CourseDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, CourseDetailDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CourseDetail entity) {
        bind(stmt, entity.getId(), entity.getKvideoid(), entity.getCourseInfo_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public CourseDetail readEntity(Cursor cursor, int offset) {
        // Reads three columns from offset; courseInfo_id uses lng like the key, so at offset 0 it
        // comes from column 2.
        return new CourseDetail(lng(cursor, offset), str(cursor, offset + 1), lng(cursor, offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, CourseDetail entity, int offset) {
        entity.setId(lng(cursor, offset));
        entity.setKvideoid(str(cursor, offset + 1));
        // A changed courseInfo_id makes the next getCourseInfo call reload, since the resolved key
        // no longer matches.
        entity.setCourseInfo_id(lng(cursor, offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(CourseDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void attachEntity(CourseDetail entity) {
        // Without the second line every relation getter on an attached entity would throw
        // DaoException, because its session would stay null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
}
