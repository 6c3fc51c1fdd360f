/*
 * Opens the app's SQLite database file by name and version through SQLiteOpenHelper, and creates
 * the case list and question list tables when the file is first made. AllotedCaseDB keeps the
 * handle from openDataBase in myDataBase.
 */
package com.norvovex.acvc_system.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvovex.acvc_system.utils.Constants;

abstract class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DB_NAME = "acvc_db.db";
    private static final int DATABASE_VERSION = 1;
    protected SQLiteDatabase myDataBase;
    String DB_PATH = "";
    private final Context myContext;

    public DatabaseHandler(Context context) {
        this(context, DB_NAME, null, DATABASE_VERSION);
    }

    public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.myContext = context;
        DB_PATH = "/data/data/" + myContext.getApplicationContext().getPackageName() + "/databases/";
    }

    /**
     * Maps an SQLiteDatabase open flag to the helper's readable or writable handle. Any other flag
     * gives null, which callers count as failure.
     */
    public SQLiteDatabase openDataBase(int openMode) {

        if (openMode == SQLiteDatabase.OPEN_READONLY) {
            return this.getReadableDatabase();
        } else if (openMode == SQLiteDatabase.OPEN_READWRITE) {
            return this.getWritableDatabase();
        } else {
            return null;
        }
    }

    /**
     * SQLiteOpenHelper calls this when the database file does not yet exist, during the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("database cration initialy");
        db.execSQL(Constants.CREATE_CASE_LIST_TABLE);
        db.execSQL(Constants.CREATE_QUESTION_LIST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("database upgraded from version " + oldVersion + " to " + newVersion);
    }
}
