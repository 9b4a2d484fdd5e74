/*
 * A SQLite helper with two tables: favourites (name, the item as Gson JSON, added time in
 * milliseconds) and home (key to JSON text). Both inserts replace on conflict, so saving a
 * favourite again rewrites its item and time and moves it to the end of selectfavs. getHome reads
 * only the key "main". Each call opens the database through getReadableDatabase or
 * getWritableDatabase; closeWorking closes it and the next call reopens it.
 */
package com.ixnonor.crafts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ixnonor.crafts.others.EffectObject;

import java.util.ArrayList;

/**
 * The local store behind BaseValues.db_sqlite_operations_clearables: favourites keyed by the
 * upper-cased name (the item kept as Gson JSON) and the cached home feed.
 */
public class DbSqliteOperations extends SQLiteOpenHelper {

    /**
     * onCreate runs only when this file does not exist yet.
     */
    private static final String DB_NAME = "clearables.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_FAVS = "favourites";
    private static final String TABLE_HOME = "home";

    private final Gson gson = new Gson();

    public DbSqliteOperations(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The name primary key allows one row per favourite name; home keeps one row per hkey.
        db.execSQL("CREATE TABLE " + TABLE_FAVS + " (name TEXT PRIMARY KEY, item TEXT NOT NULL, added INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_HOME + " (hkey TEXT PRIMARY KEY, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean checkFav(String name) {
        // Bound argument; true when at least one row matches.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_FAVS + " WHERE name = ?", new String[]{name});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void insertfav(String name, EffectObject item) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("item", gson.toJson(item));
        values.put("added", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so both added and rowid are
        // new.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteFav(String name, EffectObject item) {
        getWritableDatabase().delete(TABLE_FAVS, "name = ?", new String[]{name});
    }

    /** The favourites, oldest first. */
    public ArrayList<EffectObject> selectfavs() {
        ArrayList<EffectObject> favs = new ArrayList<>();
        // rowid breaks ties between favourites added in the same millisecond.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT item FROM " + TABLE_FAVS + " ORDER BY added, rowid", null);
        try {
            while (cursor.moveToNext()) {
                // Rows whose JSON parses to null are skipped rather than added.
                EffectObject item = gson.fromJson(cursor.getString(0), EffectObject.class);
                if (item != null) {
                    favs.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return favs;
    }

    public void insertHome(String json, String key) {
        ContentValues values = new ContentValues();
        values.put("hkey", key);
        values.put("json", json);
        // An existing key is replaced, so each key holds only the latest JSON.
        getWritableDatabase().insertWithOnConflict(TABLE_HOME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The home feed stored under "main", or null before the first insertHome. */
    public String getHome() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM " + TABLE_HOME + " WHERE hkey = ?", new String[]{"main"});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void closeWorking() {
        close();
    }
}
