/*
 * Maps SectionDownload entities to the fourteen columns of SECTION_DOWNLOAD for greenDAO, in
 * Properties order. bindValues writes fields by position. readEntity either builds a new entity or
 * refills an existing one from a cursor starting at a given offset. updateKeyAfterInsert copies
 * the new row id into the entity, and table creation and removal are handed to DaoSupport. Reader
 * helpers must match each column's type: lng for the Long key, num for the three Integer columns
 * and str for the text ones.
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
 * DAO for table "SECTION_DOWNLOAD".
 */
public class SectionDownloadDao extends AbstractDao<SectionDownload, Long> {

    public static final String TABLENAME = "SECTION_DOWNLOAD";

    /**
     * Properties of entity SectionDownload. Their order is the column order of the table.
     */
    public static class Properties {
        /**
         * Id is the only primary key, stored as "_id". Ordinals run 0 to 13 with no gaps and
         * double as column offsets in both readers.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Course_name = new Property(1, String.class, "course_name", false, "COURSE_NAME");
        public final static Property Playtime_string = new Property(2, String.class, "playtime_string", false, "PLAYTIME_STRING");
        public final static Property Course_id = new Property(3, String.class, "course_id", false, "COURSE_ID");
        public final static Property Is_watched = new Property(4, String.class, "is_watched", false, "IS_WATCHED");
        public final static Property Mp4_url = new Property(5, String.class, "mp4_url", false, "MP4_URL");
        public final static Property Kvideoid = new Property(6, String.class, "kvideoid", false, "KVIDEOID");
        public final static Property Chapter_id = new Property(7, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Logcal_path = new Property(8, String.class, "logcal_path", false, "LOGCAL_PATH");
        public final static Property Subject = new Property(9, String.class, "subject", false, "SUBJECT");
        /**
         * Integer rather than String: the download status and the two progress values are bound
         * and read as numbers, through num in the readers.
         */
        public final static Property Download_status = new Property(10, Integer.class, "download_status", false, "DOWNLOAD_STATUS");
        public final static Property Course_pic = new Property(11, String.class, "course_pic", false, "COURSE_PIC");
        public final static Property Max_progress = new Property(12, Integer.class, "max_progress", false, "MAX_PROGRESS");
        public final static Property Current_progress = new Property(13, Integer.class, "current_progress", false, "CURRENT_PROGRESS");
    }

    public SectionDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        DaoSupport.createTable(db, ifNotExists, SectionDownloadDao.class);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        DaoSupport.dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SectionDownload entity) {
        // Arguments are positional and follow the ordinals exactly, so adding a field means
        // shifting every later argument, offset and ordinal together.
        bind(stmt, entity.getId(), entity.getCourse_name(), entity.getPlaytime_string(),
                entity.getCourse_id(), entity.getIs_watched(), entity.getMp4_url(),
                entity.getKvideoid(), entity.getChapter_id(), entity.getLogcal_path(),
                entity.getSubject(), entity.getDownload_status(), entity.getCourse_pic(),
                entity.getMax_progress(), entity.getCurrent_progress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return lng(cursor, offset);
    }

    @Override
    public SectionDownload readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the same order. At offset 0 the progress pair comes from
        // columns 12 and 13; at offset 14 it comes from columns 26 and 27.
        return new SectionDownload(lng(cursor, offset), str(cursor, offset + 1),
                str(cursor, offset + 2), str(cursor, offset + 3), str(cursor, offset + 4),
                str(cursor, offset + 5), str(cursor, offset + 6), str(cursor, offset + 7),
                str(cursor, offset + 8), str(cursor, offset + 9), num(cursor, offset + 10),
                str(cursor, offset + 11), num(cursor, offset + 12), num(cursor, offset + 13));
    }

    @Override
    public void readEntity(Cursor cursor, SectionDownload entity, int offset) {
        // Refills an existing instance with the same offsets as the constructor path above, so the
        // two readers must change together.
        entity.setId(lng(cursor, offset));
        entity.setCourse_name(str(cursor, offset + 1));
        entity.setPlaytime_string(str(cursor, offset + 2));
        entity.setCourse_id(str(cursor, offset + 3));
        entity.setIs_watched(str(cursor, offset + 4));
        entity.setMp4_url(str(cursor, offset + 5));
        entity.setKvideoid(str(cursor, offset + 6));
        entity.setChapter_id(str(cursor, offset + 7));
        entity.setLogcal_path(str(cursor, offset + 8));
        entity.setSubject(str(cursor, offset + 9));
        entity.setDownload_status(num(cursor, offset + 10));
        entity.setCourse_pic(str(cursor, offset + 11));
        entity.setMax_progress(num(cursor, offset + 12));
        entity.setCurrent_progress(num(cursor, offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(SectionDownload entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity now has the key that getKey returns.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SectionDownload entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls for this entity type.
        return true;
    }
}
