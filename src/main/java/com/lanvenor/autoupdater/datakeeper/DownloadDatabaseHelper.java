/*
 * Opens the "filedownloader" SQLite database and, on first creation, builds a downloadinfo table
 * with an auto-increment id and text columns for user, task, URL, file path, name, total size and
 * downloaded size.
 */
package com.lanvenor.autoupdater.datakeeper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "filedownloader";
    private static final int DATABASE_VERSION = 1;
    private static SQLiteDatabase.CursorFactory cursorFactory = null;

    public DownloadDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, cursorFactory, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS downloadinfo (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , userID VARCHAR, taskID VARCHAR, url VARCHAR, filePath VARCHAR, fileName VARCHAR, fileSize VARCHAR, downLoadSize VARCHAR )");
    }

    /**
     * Empty, so raising DATABASE_VERSION alone changes no existing table; added tables or columns
     * need code here.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //如果在创建表之后增加了表或者字段则在此处处理更新。
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {

        super.onOpen(db);
    }
}
