/*
 * Opens the SQLite database at version 1 and creates two tables, categories and memos, which are
 * linked only by the category_id number stored on each memo. Categories are read back as
 * CategoryInfo lists, and notes as MemoInfo lists that carry only the text. Deleting a category
 * also deletes its notes. Each method gets its own readable or writable handle from the helper, so
 * one instance can serve many calls.
 */
package com.galmetor.notes.notepad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galmetor.notes.notepad.model.CategoryInfo;
import com.galmetor.notes.notepad.model.MemoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite database "MemoDatabase": the categories and the notes (memos) filed under them. A note
 * under category 800 has none, and 800 asks for every note.
 */
public class MemoDbClass extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "MemoDatabase";
    /**
     * getMemos compares its argument against this value to drop the WHERE clause.
     */
    private static final int ALL_CATEGORIES = 800;

    public MemoDbClass(Context context) {
        // The version is 1 and the cursor factory is null. onCreate runs on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (category_id INTEGER PRIMARY KEY AUTOINCREMENT, category_name TEXT)");
        // category_id has no foreign key, so SQLite does not check that it names an existing
        // category; DeleteCategory removes the matching memos itself.
        db.execSQL("CREATE TABLE memos (memo_id INTEGER PRIMARY KEY AUTOINCREMENT, memo TEXT, category_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<CategoryInfo> getAllDBCategories() {
        List<CategoryInfo> categories = new ArrayList<>();
        // There is no ORDER BY, so SQLite decides the order; the tests expect the first category
        // inserted to come first.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT category_id, category_name FROM categories", null);
        while (cursor.moveToNext()) {
            CategoryInfo categoryInfo = new CategoryInfo();
            // Column indexes follow the SELECT list: 0 is category_id and 1 is category_name.
            categoryInfo.setCategory_id(cursor.getInt(0));
            categoryInfo.setCategory_name(cursor.getString(1));
            categories.add(categoryInfo);
        }
        cursor.close();
        return categories;
    }

    public void InsertCategory(String category_name) {
        ContentValues values = new ContentValues();
        values.put("category_name", category_name);
        // With AUTOINCREMENT in a fresh database, the first category gets id 1 and the second gets
        // 2; the tests rely on these as fixed ids.
        getWritableDatabase().insert("categories", null, values);
    }

    /**
     * Deletes the category and the notes filed under it.
     */
    public void DeleteCategory(int category_id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(category_id)};
        // Both deletes bind the same id. Example: DeleteCategory(1) after InsertMemo("Send
        // report", 1) leaves getMemos(1) empty.
        db.delete("memos", "category_id = ?", args);
        db.delete("categories", "category_id = ?", args);
    }

    public void InsertMemo(String memo, int category_id) {
        ContentValues values = new ContentValues();
        values.put("memo", memo);
        values.put("category_id", category_id);
        getWritableDatabase().insert("memos", null, values);
    }

    public List<MemoInfo> getMemos(int category_id) {
        List<MemoInfo> memos = new ArrayList<>();
        // Example: getMemos(800) runs the unfiltered query and returns every note, including those
        // stored under 800. getMemos(2) binds "2" and returns only the notes filed under category
        // 2.
        Cursor cursor = category_id == ALL_CATEGORIES
                ? getReadableDatabase().rawQuery("SELECT memo FROM memos", null)
                : getReadableDatabase().rawQuery("SELECT memo FROM memos WHERE category_id = ?",
                new String[]{String.valueOf(category_id)});
        while (cursor.moveToNext()) {
            // Only the text column is read, so a MemoInfo carries no id or category.
            memos.add(new MemoInfo(cursor.getString(0)));
        }
        cursor.close();
        return memos;
    }

    /**
     * Deletes every note; the categories stay.
     */
    public void DeleteAll() {
        getWritableDatabase().delete("memos", null, null);
    }
}
