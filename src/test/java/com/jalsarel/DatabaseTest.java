/*
 * Checks two storage behaviours. First, the app's SQLiteOpenHelper, opened on a database whose
 * user version is 32, must bring it to DaoMaster.SCHEMA_VERSION, keep the rows of three existing
 * tables and create four new, empty ones. Second, DbService's string key-value store must keep a
 * single row per key, filed under the logged-in user's id, or under "0" before login.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalsarel.db.CourseItem;
import com.jalsarel.db.CourseLearningItem;
import com.jalsarel.db.DaoMaster;
import com.jalsarel.db.DaoSession;
import com.jalsarel.db.DbService;
import com.jalsarel.db.KeyValue;
import com.jalsarel.db.SQLiteOpenHelper;
import com.jalsarel.topu.MyApplication;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Database upgrade, and the key-value store. */
public class DatabaseTest extends AppTest {

    @Test
    public void upgradeFromVersion32KeepsRowsAndAddsNewTables() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("old-db");
        // openOrCreateDatabase does not create missing directories, so the databases folder is
        // made first.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The old tables carry only the columns the test reads back, so any later column, such as
        // the price read as null below, has to come from the upgrade.
        old.execSQL("CREATE TABLE COURSE_ITEM (_id INTEGER PRIMARY KEY, KVIDEOID TEXT, SUBJECT TEXT, LOCAL_TYPE TEXT)");
        old.execSQL("CREATE TABLE COURSE_LEARNING_ITEM (_id INTEGER PRIMARY KEY, KVIDEOID TEXT, SUBJECT TEXT, LOCAL_TIME INTEGER)");
        old.execSQL("CREATE TABLE KEY_VALUE (_id INTEGER PRIMARY KEY, OWNER_UID TEXT, MTYPE TEXT, MKEY TEXT, MVALUE TEXT)");
        old.execSQL("INSERT INTO COURSE_ITEM VALUES (?, ?, ?, ?)", new Object[]{5, "2001", "Java 编程入门", DbService.HOME_FEED_LOGCAL_TYPE_HOT_COURSE});
        old.execSQL("INSERT INTO COURSE_LEARNING_ITEM VALUES (?, ?, ?, ?)", new Object[]{1, "2004", "大学英语口语", 1700000000000L});
        old.execSQL("INSERT INTO KEY_VALUE VALUES (?, ?, ?, ?, ?)", new Object[]{3, "1", "", DbService.CATEGORY_KEY_VALUE, "[]"});
        // Stamping user version 32 makes the helper below treat the file as an old schema and
        // upgrade it from 32 when it is opened.
        old.setVersion(32);
        old.close();

        SQLiteDatabase db = new SQLiteOpenHelper(app, "old-db", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        List<CourseItem> items = session.getCourseItemDao().loadAll();
        assertEquals(1, items.size());
        assertEquals(Long.valueOf(5), items.get(0).getId());
        assertEquals("Java 编程入门", items.get(0).getSubject());
        assertEquals(DbService.HOME_FEED_LOGCAL_TYPE_HOT_COURSE, items.get(0).getLocal_type());
        assertNull(items.get(0).getPrice());
        CourseLearningItem learning = session.getCourseLearningItemDao().loadAll().get(0);
        assertEquals("2004", learning.getKvideoid());
        assertEquals(Long.valueOf(1700000000000L), learning.getLocal_time());
        KeyValue kv = session.getKeyValueDao().loadAll().get(0);
        assertEquals("[]", kv.getMvalue());
        // queryNumEntries throws on a table that does not exist, so a count of 0 proves each new
        // table was created and starts empty.
        for (String table : new String[]{"SECTION_DOWNLOAD", "COURSE_SECTION", "LOGIN", "COURSE_CHAPTER"}) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        }
        db.close();
    }

    @Test
    public void setStringValueReplacesTheKeysValue() {
        // Before login the value is filed under owner "0", and the second write replaces the first
        // rather than adding a row.
        DbService.setStringValue(DbService.CATEGORY_KEY_VALUE, "[1]");
        DbService.setStringValue(DbService.CATEGORY_KEY_VALUE, "[2]");
        assertEquals("[2]", DbService.getStringValue("0", DbService.CATEGORY_KEY_VALUE));
        // After login, writes go to owner "1" and owner "0" no longer returns the value. The count
        // of 1 shows that three writes of one key leave a single row.
        login();
        DbService.setStringValue(DbService.CATEGORY_KEY_VALUE, "[3]");
        assertEquals("[3]", DbService.getStringValue("1", DbService.CATEGORY_KEY_VALUE));
        assertEquals("", DbService.getStringValue("0", DbService.CATEGORY_KEY_VALUE));
        assertEquals(1, MyApplication.getDaoSession(RuntimeEnvironment.getApplication()).getKeyValueDao().count());
        // A different key gets its own entry, read back separately from the first key's.
        DbService.setStringValue("other_key", "[4]");
        assertEquals("[3] [4]", DbService.getStringValue("1", DbService.CATEGORY_KEY_VALUE) + " " + DbService.getStringValue("1", "other_key"));
    }
}
