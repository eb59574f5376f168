/*
 * Opens the province, city and area database once per process and fills it when needed. getdb
 * opens city.db and calls load when the stored user_version differs from DB_VERSION. load
 * recreates the three tables and inserts one row per asset line inside a single transaction,
 * writing the version last, so a load that throws rolls back and is tried again on the next getdb.
 */
package com.beltavo.zhyl.user.cityDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The province/city/district database of the address picker. On first use it is built in the
 * app's databases folder from the asset city.txt; the open database is kept for the process.
 */
public class DBManager {
    private static final String DB_NAME = "city.db";
    private static final String ASSET_NAME = "city.txt";
    /**
     * Stored as the database's user_version once the asset is loaded.
     */
    private static final int DB_VERSION = 2;
    private static SQLiteDatabase sDatabase;

    public static synchronized SQLiteDatabase getdb(Context context) {
        if (sDatabase == null || !sDatabase.isOpen()) {
            SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            // A freshly created database reports version 0, so the first open always loads.
            if (db.getVersion() != DB_VERSION) {
                load(context, db);
            }
            sDatabase = db;
        }
        return sDatabase;
    }

    private static void load(Context context, SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS province");
            db.execSQL("DROP TABLE IF EXISTS city");
            db.execSQL("DROP TABLE IF EXISTS area");
            db.execSQL("CREATE TABLE province (id INTEGER PRIMARY KEY, code TEXT, name TEXT, short_name TEXT)");
            db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY, province_id INTEGER, code TEXT, name TEXT, province_code TEXT)");
            db.execSQL("CREATE TABLE area (id INTEGER PRIMARY KEY, city_id INTEGER, code TEXT, name TEXT, city_code TEXT)");
            Map<String, SQLiteStatement> inserts = new HashMap<>();
            inserts.put("province", db.compileStatement("INSERT INTO province VALUES (?, ?, ?, ?)"));
            inserts.put("city", db.compileStatement("INSERT INTO city VALUES (?, ?, ?, ?, ?)"));
            inserts.put("area", db.compileStatement("INSERT INTO area VALUES (?, ?, ?, ?, ?)"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_NAME), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    // The first field names the table, and the -1 limit keeps trailing empty
                    // fields, so "city|1|2|a|b|" gives six parts ending in an empty string instead
                    // of five.
                    String[] fields = line.split("\\|", -1);
                    SQLiteStatement insert = inserts.get(fields[0]);
                    if (insert == null) {
                        throw new IllegalStateException("unknown table in " + ASSET_NAME + ": " + line);
                    }
                    // Without this, a short line would reuse the previous row's values for its
                    // missing parameters; cleared parameters insert NULL.
                    insert.clearBindings();
                    for (int i = 1; i < fields.length; i++) {
                        // Every value is bound as text, and SQLite's column affinity stores
                        // numeric text in the INTEGER columns as integers. A line with more fields
                        // than the table has columns makes bindString throw and rolls back the
                        // whole load.
                        insert.bindString(i, fields[i]);
                    }
                    insert.executeInsert();
                }
            } finally {
                reader.close();
            }
            db.setVersion(DB_VERSION);
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ASSET_NAME, e);
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise every insert and the
            // version change are undone.
            db.endTransaction();
        }
    }
}
