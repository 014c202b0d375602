/*
 * Opens and versions the app's SQLite database. onCreate runs the channel and area table scripts,
 * and onUpgrade runs a drop statement and then calls onCreate. getInstance caches the first
 * helper, but the public constructor still allows more.
 */
package com.syvodex.android.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvodex.android.db.AreaDao;
import com.syvodex.android.db.ChannelDao;

/**
 * sqlite帮助类
 */
public class SecurityDbHelper extends SQLiteOpenHelper {
    
    private static final String DATABASE_NAME = "anquan.db";
    
    /**
     * Raising this number makes existing databases run onUpgrade on their next open.
     */
    private static final int DATABASE_VERSION = 5;
    
    private static SecurityDbHelper instance;
    
    public SecurityDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static SecurityDbHelper getInstance(Context context) {
        // Not synchronized; the first context passed in is kept by the cached helper.
        if (instance == null) {
            instance = new SecurityDbHelper(context);
        }
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ChannelDao.CREATE_TABLE_SQL);
        db.execSQL(AreaDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS anquan.db");
        onCreate(db);
    }

}
