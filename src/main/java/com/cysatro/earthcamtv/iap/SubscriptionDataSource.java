/*
 * Stores one row per Amazon receipt id in a private SQLite database, holding the user, start date,
 * optional end date and SKU. The open helper creates the table on first use. The connection opens
 * lazily in db() on the first read or write, so callers need not call open first. Inserting a
 * receipt id that is already kept replaces the whole row, cancelling writes only the end date, and
 * records are read back per user.
 */
package com.cysatro.earthcamtv.iap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the Amazon subscription receipts in a small SQLite table, one row per receipt.
 */
public class SubscriptionDataSource {
    private static final String DATABASE_NAME = "subscriptions.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SUBSCRIPTIONS = "subscriptions";
    private static final String COLUMN_RECEIPT_ID = "receipt_id";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_DATE_FROM = "date_from";
    private static final String COLUMN_DATE_TO = "date_to";
    private static final String COLUMN_SKU = "sku";

    private final SQLiteOpenHelper dbHelper;
    /**
     * Null until open or the first db() call, and null again after close; db() reopens it on the
     * next access.
     */
    private SQLiteDatabase database;

    public SubscriptionDataSource(Context context) {
        dbHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_SUBSCRIPTIONS + " ("
                        + COLUMN_RECEIPT_ID + " TEXT PRIMARY KEY NOT NULL, "
                        + COLUMN_USER_ID + " TEXT NOT NULL, "
                        + COLUMN_DATE_FROM + " INTEGER NOT NULL, "
                        + COLUMN_DATE_TO + " INTEGER, "
                        + COLUMN_SKU + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change drops the table, with every kept receipt, and recreates it
                // empty.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUBSCRIPTIONS);
                onCreate(db);
            }
        };
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closes the helper's database; the next call that goes through db() opens a fresh one.
        dbHelper.close();
        database = null;
    }

    private SQLiteDatabase db() {
        if (database == null) {
            open();
        }
        return database;
    }

    public void insertOrUpdateSubscriptionRecord(String receiptId, String userId, long dateFrom,
                                                 long dateTo, String sku) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_RECEIPT_ID, receiptId);
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_DATE_FROM, dateFrom);
        values.put(COLUMN_DATE_TO, dateTo);
        values.put(COLUMN_SKU, sku);
        // A second insert with the same receipt id deletes the old row and writes this one, so the
        // latest dates and SKU win.
        db().insertWithOnConflict(TABLE_SUBSCRIPTIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Sets the receipt's end date; false when no such receipt is kept.
     */
    public boolean cancelSubscription(String receiptId, long cancelDate) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE_TO, cancelDate);
        // Matches by receipt id only. update returns the number of rows changed, which is at most
        // one because receipt_id is the primary key.
        return db().update(TABLE_SUBSCRIPTIONS, values, COLUMN_RECEIPT_ID + " = ?",
                new String[]{receiptId}) > 0;
    }

    public List<SubscriptionRecord> getSubscriptionRecords(String userId) {
        List<SubscriptionRecord> records = new ArrayList<>();
        // A null projection selects every column, and try-with-resources closes the cursor even if
        // reading a row throws.
        try (Cursor cursor = db().query(TABLE_SUBSCRIPTIONS, null, COLUMN_USER_ID + " = ?",
                new String[]{userId}, null, null, null)) {
            while (cursor.moveToNext()) {
                SubscriptionRecord record = new SubscriptionRecord();
                // Column positions are looked up by name for each row; a missing column throws
                // IllegalArgumentException.
                record.setAmazonReceiptId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_RECEIPT_ID)));
                record.setAmazonUserId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USER_ID)));
                record.setFrom(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_DATE_FROM)));
                record.setTo(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_DATE_TO)));
                record.setSku(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SKU)));
                records.add(record);
            }
        }
        return records;
    }
}
