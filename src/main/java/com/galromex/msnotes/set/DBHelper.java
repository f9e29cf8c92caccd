package com.galromex.msnotes.set;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes database: one table, notes, with the text, its title (the first 18 characters), a
 * background colour code from 0 to 8 and the time it was last written.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "notes.db";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table notes (id integer primary key autoincrement, title text,"
                + " notes text, bg integer default 0, updatetime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
