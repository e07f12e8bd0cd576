/*
 * Saves and loads HomePageCourse objects as rows of a four-column table keyed by an integer _id,
 * with SUBJECT, KVIDEOID and PIC as text. greenDAO's base class calls the overrides below, and the
 * static methods create or drop the table on a database passed in.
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
 * DAO for table "HOME_PAGE_COURSE".
 */
public class HomePageCourseDao extends AbstractDao<HomePageCourse, Long> {

    public static final String TABLENAME = "HOME_PAGE_COURSE";

    /**
     * Properties of entity HomePageCourse. Their order is the column order of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property Kvideoid = new Property(2, String.class, "kvideoid", false, "KVIDEOID");
        public final static Property Pic = new Property(3, String.class, "pic", false, "PIC");
    }

    public HomePageCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, HomePageCourseDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; true turns
        // that case into a no-op.
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HomePageCourse entity) {
        // Parameter order is id, subject, kvideoid, pic, matching ordinals 0 to 3 in Properties.
        bind(stmt, entity.getId(), entity.getSubject(), entity.getKvideoid(), entity.getPic());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL _id gives null.
        return lng(cursor, offset);
    }

    @Override
    public HomePageCourse readEntity(Cursor cursor, int offset) {
        return new HomePageCourse(lng(cursor, offset), str(cursor, offset + 1),
                str(cursor, offset + 2), str(cursor, offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, HomePageCourse entity, int offset) {
        entity.setId(lng(cursor, offset));
        entity.setSubject(str(cursor, offset + 1));
        entity.setKvideoid(str(cursor, offset + 2));
        entity.setPic(str(cursor, offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(HomePageCourse entity, long rowId) {
        // Stores the rowid SQLite assigned as the entity's id; with rowid 12 the entity's id
        // becomes 12 and 12 is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomePageCourse entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
