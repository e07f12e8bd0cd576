package com.jalsarel.topu;

import android.app.Application;
import android.content.Context;

import com.jalsarel.db.DaoMaster;
import com.jalsarel.db.DaoSession;
import com.jalsarel.db.DbService;
import com.jalsarel.db.SQLiteOpenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader and the database when the process starts.
 */
public class MyApplication extends Application {
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DbService.getInstance(this);
    }

    /**
     * One session over the "topu-db" database for the whole process.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), "topu-db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
