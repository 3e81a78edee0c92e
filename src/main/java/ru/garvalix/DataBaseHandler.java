/*
 * Stores and reads favourite songs in one SQLite table. addSong inserts a row, and getAllSongs
 * returns every row as a SongData, ordered by the autoincrement id so the oldest save comes first.
 * Each method opens the database and closes it before it returns.
 */
package ru.garvalix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite songs, kept in one table in the order they were saved.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourites.db";
    private static final String TABLE_SONGS = "songs";

    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SONGS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " video_id TEXT, title TEXT, thumbnail TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Nothing looks for an existing row with the same video id, so saving one song twice lists it
     * twice.
     */
    public void addSong(SongData song) {
        ContentValues values = new ContentValues();
        values.put("video_id", song.getVideoId());
        values.put("title", song.getVideoTitle());
        values.put("thumbnail", song.getVideoThumbnail());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_SONGS, null, values);
        db.close();
    }

    public List<SongData> getAllSongs() {
        List<SongData> songs = new ArrayList<SongData>();
        SQLiteDatabase db = getReadableDatabase();
        // The three columns are selected in this order so the loop can read them by index 0, 1 and
        // 2. Sorting by id keeps the order the rows were inserted in.
        Cursor cursor = db.query(TABLE_SONGS, new String[]{"video_id", "title", "thumbnail"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            songs.add(new SongData(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return songs;
    }
}
