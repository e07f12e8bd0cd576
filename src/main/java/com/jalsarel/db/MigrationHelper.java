/*
 * For each DAO class passed in, skips it if its table is absent and otherwise runs copy, drop,
 * recreate and refill in that fixed order. callStatic reaches each DAO's dropTable and createTable
 * by reflection, so every class passed must declare both as public static methods taking
 * (SQLiteDatabase, boolean).
 */
package com.jalsarel.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Rebuilds the tables of the given DAOs in the current schema and keeps their rows: each existing
 * table is copied to a temp table, dropped, created by its DAO, and refilled with the columns
 * that the old and the new table share.
 */
public class MigrationHelper {
    private static final MigrationHelper instance = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return instance;
    }

    @SafeVarargs
    public final void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // Looks in sqlite_master for a table with exactly this name; a DAO whose table is
            // missing is skipped and nothing is created for it.
            if (DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", config.tablename}) == 0) {
                continue;
            }
            String table = "\"" + config.tablename + "\"";
            String temp = "\"" + config.tablename + "_TEMP\"";
            // The copy must happen before the drop below. It lives in SQLite's temp schema, so
            // only this connection sees it.
            db.execSQL("CREATE TEMP TABLE " + temp + " AS SELECT * FROM " + table);
            Cursor cursor = db.rawQuery("SELECT * FROM " + temp + " LIMIT 0", null);
            List<String> oldColumns = Arrays.asList(cursor.getColumnNames());
            cursor.close();
            StringBuilder columns = new StringBuilder();
            // Keeps only names found in both tables, in the new table's order, and the match is
            // exact. For example, old _id, UID and new _id, UID, TOKEN give "_id","UID", and TOKEN
            // is left to its default.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.append(columns.length() > 0 ? "," : "").append('"').append(column).append('"');
                }
            }
            callStatic(daoClass, "dropTable", db, false);
            callStatic(daoClass, "createTable", db, false);
            db.execSQL("INSERT INTO " + table + " (" + columns + ") SELECT " + columns + " FROM " + temp);
            db.execSQL("DROP TABLE " + temp);
        }
    }

    private static void callStatic(Class<?> daoClass, String method, SQLiteDatabase db, boolean flag) {
        try {
            // Calls the static method with a null receiver. Any lookup or invocation failure is
            // rethrown unchecked, which stops migrate at that DAO.
            daoClass.getMethod(method, SQLiteDatabase.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
