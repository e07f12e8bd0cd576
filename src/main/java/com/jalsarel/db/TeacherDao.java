/*
 * Maps Teacher entities to the TEACHER table for greenDAO and also serves the to-many link from
 * CourseDetail. Fields are bound and read by position in Properties order: the Long key and
 * TeacherId are read with lng and the rest as text. The lookup method builds one TEACHER_ID = ?
 * query on first use, keeps it in a field, and binds the requested id into a per-thread copy on
 * each call.
 */
package com.jalsarel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;

import java.util.List;

import static com.jalsarel.db.DaoSupport.*;

/**
 * DAO for table "TEACHER".
 */
public class TeacherDao extends AbstractDao<Teacher, Long> {

    public static final String TABLENAME = "TEACHER";

    /**
     * Properties of entity Teacher. Their order is the column order of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Teacher_realname = new Property(3, String.class, "teacher_realname", false, "TEACHER_REALNAME");
        public final static Property School = new Property(4, String.class, "school", false, "SCHOOL");
        public final static Property Avatar_file = new Property(5, String.class, "avatar_file", false, "AVATAR_FILE");
        public final static Property Kvideoid = new Property(6, String.class, "kvideoid", false, "KVIDEOID");
        /**
         * Not a key but a plain Long column, the eighth at offset 7, which the teacher lookup
         * below filters on.
         */
        public final static Property TeacherId = new Property(7, Long.class, "teacherId", false, "TEACHER_ID");
    }

    /**
     * Built lazily by the first lookup and reused after that; guarded by this object's monitor.
     */
    private Query<Teacher> courseDetail_TeachersQuery;

    public TeacherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, TeacherDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Teacher entity) {
        bind(stmt, entity.getId(), entity.getUid(), entity.getTitle(), entity.getTeacher_realname(),
                entity.getSchool(), entity.getAvatar_file(), entity.getKvideoid(),
                entity.getTeacherId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public Teacher readEntity(Cursor cursor, int offset) {
        // Reads eight consecutive columns: at offset 0 TeacherId comes from column 7, and at
        // offset 8 from column 15.
        return new Teacher(lng(cursor, offset), str(cursor, offset + 1), str(cursor, offset + 2),
                str(cursor, offset + 3), str(cursor, offset + 4), str(cursor, offset + 5),
                str(cursor, offset + 6), lng(cursor, offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, Teacher entity, int offset) {
        entity.setId(lng(cursor, offset));
        entity.setUid(str(cursor, offset + 1));
        entity.setTitle(str(cursor, offset + 2));
        entity.setTeacher_realname(str(cursor, offset + 3));
        entity.setSchool(str(cursor, offset + 4));
        entity.setAvatar_file(str(cursor, offset + 5));
        entity.setKvideoid(str(cursor, offset + 6));
        entity.setTeacherId(lng(cursor, offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Teacher entity, long rowId) {
        // Writes the row id back, so the entity carries its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Teacher entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Resolves CourseDetail.teachers: the teachers whose teacherId is the detail's id.
     */
    public List<Teacher> _queryCourseDetail_Teachers(Long teacherId) {
        // The lock keeps two threads from building the query at once; only the build needs it.
        synchronized (this) {
            if (courseDetail_TeachersQuery == null) {
                // eq(null) only reserves parameter 0, and the real id is set on each call below.
                courseDetail_TeachersQuery = queryBuilder().where(Properties.TeacherId.eq(null)).build();
            }
        }
        // forCurrentThread yields this thread's own instance, so setting the parameter does not
        // disturb a lookup running on another thread.
        Query<Teacher> query = courseDetail_TeachersQuery.forCurrentThread();
        query.setParameter(0, teacherId);
        return query.list();
    }
}
