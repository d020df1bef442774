/*
 * Keeps one text key in a single-table SQLite database through SQLiteOpenHelper. resetKey empties
 * the table and inserts the fixed placeholder row, and readKey returns the first row's key_node or
 * that same placeholder when nothing can be read. releaseDatabase closes the connection the helper
 * holds.
 */
package com.honeywell.oemconfig.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

public class NodeKeyDatabase extends SQLiteOpenHelper {
    private static final String logTag = NodeKeyDatabase.class.getName();

    public NodeKeyDatabase(Context context) {
        // The database file name is node_manager and the schema version is 1; raising the version
        // makes the helper call onUpgrade.
        super(context, "node_manager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE node" +
                        "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "key_node TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVerion) {
        // An upgrade drops the node table with all its rows and rebuilds it empty, so any stored
        // key is lost until resetKey runs again.
        db.execSQL("DROP TABLE IF EXISTS node");
        onCreate(db);
    }

    public void releaseDatabase() {
        // getReadableDatabase opens the database if it is not already open, so this can open a
        // connection only to close it.
        SQLiteDatabase db = this.getReadableDatabase();
        if(db != null && db.isOpen()){
            db.close();
        }
    }

    public void resetKey() {

        String selectQuery = "SELECT * FROM node";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery,null);

        if(c != null) {
            if (c.getCount() > 0) {
                // Rows are deleted only when the count is above zero. Either way the insert below
                // follows, so one successful call leaves exactly one row.
                db.execSQL("delete from "+ "node");
            }
            c.close();
        }

        ContentValues initialValues = new ContentValues();
        initialValues.put("key_node", "NODE_KEY_PLACEHOLDER");
        db.insert("node", null, initialValues);
    }

    public String readKey() {

        String selectQuery = "SELECT * FROM node";
        // This default is returned when the table is empty, when the key_node column is missing,
        // or when any exception occurs.
        String token = "NODE_KEY_PLACEHOLDER";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    // Only the first row is read, so any extra rows are ignored. getColumnIndex
                    // returns -1 for a missing column, getString then throws, and the catch below
                    // keeps the default.
                    token = c.getString(c.getColumnIndex("key_node"));
                }
                c.close();
            }
        } catch (Exception e) {
            Timber.tag(logTag).e(e.toString());
        }
        return token;
    }
}
