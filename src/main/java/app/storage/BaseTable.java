/*
 * Gives each table class a handle to the one database from DbHelper, plus helpers that rebuild a
 * table's schema. A subclass names its table in getTableName. open, openToWrite and reopen fetch
 * the writable database and openToRead the readable one; each just replaces the database field, so
 * code that uses that field must call one of them or ensureOpen first. recreateTable and
 * dropAndCreate act on the SQLiteDatabase passed in, not on the field.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Common base of the tables: each opens the one database of DbHelper.
 */
public abstract class BaseTable {
    protected SQLiteDatabase database;
    private final DbHelper dbHelper;

    public BaseTable(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    public abstract String getTableName();

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void openToRead() throws SQLException {
        database = dbHelper.getReadableDatabase();
    }

    public void openToWrite() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void reopen() throws SQLException {
        open();
    }

    /**
     * Opens only when there is no handle yet or the last one was closed, so clear works on a table
     * object that was never opened.
     */
    public void ensureOpen() {
        if (database == null || !database.isOpen()) {
            open();
        }
    }

    public void clear() {
        ensureOpen();
        database.delete(getTableName(), null, null);
    }

    protected static String formatTimeMs(long time) {
        return DateFormats.dateTimeMsFormat.format(time);
    }

    protected static String formatTime(long time) {
        return DateFormats.dateTimeFormat.format(time);
    }

    /**
     * Rebuilds the table from sql and copies back the rows' columns that the new table still has.
     */
    public static void recreateTable(SQLiteDatabase db, String name, String sql) {
        // The old table is renamed first so the new one can take the original name, and it is
        // dropped only after its rows are copied.
        db.execSQL("ALTER TABLE " + name + " RENAME TO " + name + "_old");
        db.execSQL(sql);
        List<String> columns = columnsOf(db, name);
        // The copy list is the columns both tables share, in the new table's order: old a,b,c and
        // new a,c,d copy a and c, and d takes its default.
        columns.retainAll(columnsOf(db, name + "_old"));
        String list = String.join(",", columns);
        db.execSQL("INSERT INTO " + name + " (" + list + ") SELECT " + list + " FROM " + name + "_old");
        db.execSQL("DROP TABLE " + name + "_old");
    }

    /**
     * Rebuilds the table from sql; its rows are lost.
     */
    public static void dropAndCreate(SQLiteDatabase db, String name, String sql) {
        db.execSQL("DROP TABLE IF EXISTS " + name);
        db.execSQL(sql);
    }

    private static List<String> columnsOf(SQLiteDatabase db, String name) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + name + ")", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
        cursor.close();
        return columns;
    }
}
