/*
 * Keeps address-book entries in a single SQLite table and maps its rows to and from AddressBook
 * objects. Each method opens the database, runs one query, insert or delete, and closes it again
 * through try-with-resources, so no connection is held between calls.
 */
package com.selrerio.smc.dbSQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrerio.smc.Models.AddressBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book, kept in SQLite on the device.
 */
public class DBHandler extends SQLiteOpenHelper {
    private static final String DB_NAME = "smc.db";
    private static final String TABLE = "address_book";

    public DBHandler(Context context) {
        // Schema version 1, with no cursor factory. onCreate builds the table the first time the
        // file is opened.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids growing and never reuses a deleted id, so ordering by id gives
        // insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, "
                + "address TEXT NOT NULL, create_date TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every entry, oldest first.
     */
    public List<AddressBook> select() {
        List<AddressBook> books = new ArrayList<>();
        // The projection's column order fixes the indexes 0 to 3 read below. An empty table gives
        // an empty list.
        try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.query(TABLE, new String[]{"id", "name", "address", "create_date"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                AddressBook book = new AddressBook();
                book.setId(cursor.getInt(0));
                book.setName(cursor.getString(1));
                book.setAddress(cursor.getString(2));
                book.setCreateDate(cursor.getString(3));
                books.add(book);
            }
        }
        return books;
    }

    /**
     * True when the entry was stored.
     */
    public boolean insertAddressBook(AddressBook book) {
        ContentValues values = new ContentValues();
        values.put("name", book.getName());
        values.put("address", book.getAddress());
        values.put("create_date", book.getCreateDate());
        try (SQLiteDatabase db = getWritableDatabase()) {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, such as a null name
            // that breaks NOT NULL.
            return db.insert(TABLE, null, values) != -1;
        }
    }

    /**
     * The number of entries deleted.
     */
    public int delete(int id) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // The id is bound as a string argument. An id that matches no row deletes nothing and
            // returns 0.
            return db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
