/*
 * Maps CourseItem to COURSE_ITEM for greenDAO's AbstractDao: eleven columns, a Long key and ten
 * text values, in one order shared by the Properties ordinals 0 to 10, bindValues and both
 * readEntity methods. Many columns share names with COURSE_INFO but sit at other ordinals, VIEWNUM
 * at 3 here against 11 there, so code copied between the two DAOs must be renumbered.
 * updateKeyAfterInsert writes the new row id back.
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
 * DAO for table "COURSE_ITEM".
 */
public class CourseItemDao extends AbstractDao<CourseItem, Long> {

    public static final String TABLENAME = "COURSE_ITEM";

    /**
     * Properties of entity CourseItem. Their order is the column order of the table.
     */
    public static class Properties {
        /**
         * Each ordinal is the column index within this table; Id alone is the primary key and is
         * stored as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kvideoid = new Property(1, String.class, "kvideoid", false, "KVIDEOID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Viewnum = new Property(3, String.class, "viewnum", false, "VIEWNUM");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Price = new Property(5, String.class, "price", false, "PRICE");
        public final static Property Course_num = new Property(6, String.class, "course_num", false, "COURSE_NUM");
        public final static Property Credit_score = new Property(7, String.class, "credit_score", false, "CREDIT_SCORE");
        public final static Property Certificate_exam = new Property(8, String.class, "certificate_exam", false, "CERTIFICATE_EXAM");
        /**
         * LOCAL_TYPE and TEST are the last two columns, read at offset + 9 and offset + 10.
         */
        public final static Property Local_type = new Property(9, String.class, "local_type", false, "LOCAL_TYPE");
        public final static Property Test = new Property(10, String.class, "test", false, "TEST");
    }

    public CourseItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, CourseItemDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CourseItem entity) {
        // Eleven values in Properties order; this order must match the readEntity methods, or
        // values come back under the wrong names.
        bind(stmt, entity.getId(), entity.getKvideoid(), entity.getSubject(), entity.getViewnum(),
                entity.getPic(), entity.getPrice(), entity.getCourse_num(),
                entity.getCredit_score(), entity.getCertificate_exam(), entity.getLocal_type(),
                entity.getTest());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public CourseItem readEntity(Cursor cursor, int offset) {
        // With offset 0, PRICE is column 5 and TEST column 10; with offset 4 those become columns
        // 9 and 14.
        return new CourseItem(lng(cursor, offset), str(cursor, offset + 1), str(cursor, offset + 2),
                str(cursor, offset + 3), str(cursor, offset + 4), str(cursor, offset + 5),
                str(cursor, offset + 6), str(cursor, offset + 7), str(cursor, offset + 8),
                str(cursor, offset + 9), str(cursor, offset + 10));
    }

    @Override
    public void readEntity(Cursor cursor, CourseItem entity, int offset) {
        // Refills an existing instance from the same columns as the constructor path.
        entity.setId(lng(cursor, offset));
        entity.setKvideoid(str(cursor, offset + 1));
        entity.setSubject(str(cursor, offset + 2));
        entity.setViewnum(str(cursor, offset + 3));
        entity.setPic(str(cursor, offset + 4));
        entity.setPrice(str(cursor, offset + 5));
        entity.setCourse_num(str(cursor, offset + 6));
        entity.setCredit_score(str(cursor, offset + 7));
        entity.setCertificate_exam(str(cursor, offset + 8));
        entity.setLocal_type(str(cursor, offset + 9));
        entity.setTest(str(cursor, offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(CourseItem entity, long rowId) {
        // For rowId 5 the entity's id becomes 5, and 5 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseItem entity) {
        // Null for a null entity and for one whose id is still unset.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
