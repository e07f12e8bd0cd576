/*
 * Sets up the greenDAO database layer for sixteen DAO classes. Static methods create or drop each
 * of their tables. OpenHelper builds all tables when SQLite first creates the database at
 * SCHEMA_VERSION, and DevOpenHelper rebuilds them when the version changes. The constructor
 * registers each DAO class against an open database, and newSession hands that database and the
 * resulting config map to a new DaoSession.
 */
package com.jalsarel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * OpenHelper passes this to SQLiteOpenHelper. Raising it makes Android call onUpgrade on
     * existing databases with a lower version, and in DevOpenHelper that drops and recreates every
     * table, losing stored rows.
     */
    public static final int SCHEMA_VERSION = 33;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true for ifNotExists makes each create skip a table that already exists;
        // onCreate passes false because the database is new. A DAO added to registerDaoClass must
        // also be added here and in dropAllTables, or its table is never created or dropped.
        CourseItemDao.createTable(db, ifNotExists);
        CourseLearningItemDao.createTable(db, ifNotExists);
        CourseDetailDao.createTable(db, ifNotExists);
        TeacherDao.createTable(db, ifNotExists);
        CourseInfoDao.createTable(db, ifNotExists);
        LoginDao.createTable(db, ifNotExists);
        CategoryFirstDao.createTable(db, ifNotExists);
        CategorySecondDao.createTable(db, ifNotExists);
        KeyValueDao.createTable(db, ifNotExists);
        CoursePlayDetailDao.createTable(db, ifNotExists);
        CourseChapterDao.createTable(db,ifNotExists);
        CourseSectionDao.createTable(db,ifNotExists);
        SectionDownloadDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        HomePageCateDao.createTable(db, ifNotExists);
        HomePageCourseDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CourseItemDao.dropTable(db, ifExists);
        CourseLearningItemDao.dropTable(db, ifExists);
        CourseDetailDao.dropTable(db, ifExists);
        TeacherDao.dropTable(db, ifExists);
        CourseInfoDao.dropTable(db, ifExists);
        LoginDao.dropTable(db, ifExists);
        CategoryFirstDao.dropTable(db, ifExists);
        CategorySecondDao.dropTable(db, ifExists);
        KeyValueDao.dropTable(db, ifExists);
        CoursePlayDetailDao.dropTable(db, ifExists);
        CourseChapterDao.dropTable(db,ifExists);
        CourseSectionDao.dropTable(db, ifExists);
        SectionDownloadDao.dropTable(db,ifExists);
        CommentDao.dropTable(db, ifExists);
        HomePageCateDao.dropTable(db, ifExists);
        HomePageCourseDao.dropTable(db,ifExists);
    }

    /**
     * Abstract because it leaves onUpgrade, which SQLiteOpenHelper requires, to subclasses such as
     * DevOpenHelper.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true for ifExists keeps the drop from failing on a table the old schema
            // never had, for example one added between versions 32 and 33.
            dropAllTables(db, true);
            // Recreates every table at the new version; all rows from before the upgrade are gone.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CourseItemDao.class);
        registerDaoClass(CourseLearningItemDao.class);
        registerDaoClass(CourseDetailDao.class);
        registerDaoClass(TeacherDao.class);
        registerDaoClass(CourseInfoDao.class);
        registerDaoClass(LoginDao.class);
        registerDaoClass(CategoryFirstDao.class);
        registerDaoClass(CategorySecondDao.class);
        registerDaoClass(KeyValueDao.class);
        registerDaoClass(CoursePlayDetailDao.class);
        registerDaoClass(CourseChapterDao.class);
        registerDaoClass(CourseSectionDao.class);
        registerDaoClass(SectionDownloadDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(HomePageCateDao.class);
        registerDaoClass(HomePageCourseDao.class);
    }

    public DaoSession newSession() {
        // IdentityScopeType.Session makes the session keep one in-memory object per loaded row, so
        // repeated loads of the same key return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
