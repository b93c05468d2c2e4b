/*
 * Keeps the searched words in a one-table SQLite database. insertData removes any row with the
 * same title and adds a fresh one, and queryData reads titles by descending id, so the order
 * follows the last search. Each call opens the database and closes it before returning.
 */
package com.cloud.soupanqi.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The words searched before.
 */
public class HistorySQLiteOpenHelper extends SQLiteOpenHelper {

    public HistorySQLiteOpenHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a searched word; a word searched again moves to the top, so each word is kept once.
     */
    public void insertData(String title) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first gives a repeated word a new, higher id. For example, inserting 电影, 音乐, 电影
        // leaves ids 2 (音乐) and 3 (电影), which are read back as 电影, 音乐.
        db.delete("history", "title = ?", new String[]{title});
        ContentValues values = new ContentValues();
        values.put("title", title);
        db.insert("history", null, values);
        db.close();
    }

    /**
     * The stored words, newest first.
     */
    public List<String> queryData() {
        List<String> titles = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query("history", new String[]{"title"}, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        db.close();
        return titles;
    }
}
