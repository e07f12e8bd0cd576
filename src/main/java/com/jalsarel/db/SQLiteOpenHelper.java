/*
 * Database open helper that, on a schema version change, runs its own upgrade in place of the
 * parent class's. It logs both versions, creates any missing tables and then hands the listed DAO
 * classes to MigrationHelper.
 */
package com.jalsarel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalsarel.utils.Trace;

public class SQLiteOpenHelper extends DaoMaster.DevOpenHelper {
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Trace.i("onUpgrade oldVersion " + oldVersion + " newVersion " + newVersion);
        // Creating with IF NOT EXISTS first leaves existing tables and their rows in place while
        // adding any table absent from the old schema.
        createAllTables(db, true);
        MigrationHelper.getInstance().migrate(db, CourseItemDao.class
                , CourseLearningItemDao.class
                , CourseDetailDao.class
                , TeacherDao.class
                , CourseInfoDao.class, KeyValueDao.class
                , CourseSectionDao.class
                , SectionDownloadDao.class
        );
    }

    /**
     * Creates thirteen tables. Only eight of them are also passed to the migration in onUpgrade;
     * the other five are only created.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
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
        CourseChapterDao.createTable(db, ifNotExists);
        CourseSectionDao.createTable(db, ifNotExists);
        SectionDownloadDao.createTable(db,ifNotExists);
    }
}
