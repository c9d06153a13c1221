/*
 * Stores session rows keyed by start_time and reads them back per user, on top of a base table
 * that supplies the database handle and the open helpers. The static createTable and upgradeTable
 * build the schema on a given SQLiteDatabase. The instance methods use the inherited handle and
 * reopen it when it is closed before an insert or query. insertSession writes one row,
 * querySessions and loadSessions return the rows for one start_time and user, and loadStartTimes
 * lists a user's distinct start times, newest first.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SessionTable extends BaseTable {

    public SessionTable(final Context context) {
        super(context);
    }

    public static void createTable(SQLiteDatabase db){
        // start_time is the primary key, so a second session with the same start_time is refused
        // on insert, even for a different user.
        db.execSQL("CREATE TABLE brainzen_session_table (start_time INTEGER PRIMARY KEY,timestamp INTEGER,sync TEXT,user TEXT,observ TEXT,tipo TEXT,sku TEXT,hmi TEXT,hmiti INTEGER,hmitf INTEGER,hmf TEXT,hmfti INTEGER,hmftf INTEGER,bti INTEGER,btf INTEGER)");
        Log.e("TrainnerTable","init");
    }
    public static void upgradeTable(final SQLiteDatabase db) {
        // Same schema string as createTable, so a column change must be made in both places.
        recreateTable(db,"brainzen_session_table","CREATE TABLE brainzen_session_table (start_time INTEGER PRIMARY KEY,timestamp INTEGER,sync TEXT,user TEXT,observ TEXT,tipo TEXT,sku TEXT,hmi TEXT,hmiti INTEGER,hmitf INTEGER,hmf TEXT,hmfti INTEGER,hmftf INTEGER,bti INTEGER,btf INTEGER)");
        Log.e("TrainnerTable","upgrade");
    }

    @Override
    public String getTableName() {
        return "brainzen_session_table";
    }

    /**
     * The parameter named timestamp is matched against the start_time column, not the timestamp
     * column. Returns true when at least one row was removed.
     */
    public boolean deleteSession(final long timestamp, final String user) {

        openToWrite();
        // Both start_time and user must match, so a start_time that belongs to another user is
        // left untouched.
        int delete = database.delete("brainzen_session_table", "start_time = ? AND user = ?", new String[]{String.valueOf(timestamp),user});
        if (delete == 0) {
            delete = database.delete("brainzen_session_table", "start_time = ? AND user = ?", new String[]{String.valueOf(timestamp), user});
        }
        return delete > 0;
    }

    /**
     * Returns the new row id cast to int, or 0 when a constraint, such as a repeated start_time
     * key, stops the insert.
     */
    public int insertSession(final long start_time, final long timestamp, final String sync,final String user,final String observ,final String tipo, final String sku,final String hmi,final long hmiti,final long hmitf,final String hmf,final long hmfti,final long hmftf,final long bti, final long btf) {
        ContentValues values = new ContentValues();
        values.put("start_time", start_time);
        values.put("timestamp", timestamp);
        values.put("sync", sync);
        values.put("user", user);
        values.put("observ", observ);
        values.put("tipo", tipo);
        values.put("sku", sku);
        values.put("hmi", hmi);
        values.put("hmiti", hmiti);
        values.put("hmitf", hmitf);
        values.put("hmf", hmf);
        values.put("hmfti", hmfti);
        values.put("hmftf", hmftf);
        values.put("bti", bti);
        values.put("btf", btf);
        // A closed handle is reopened for writing here, after the values are built and before
        // insertOrThrow.
        if (!database.isOpen()) {
            openToWrite();
        }

        long id = 0;
        Log.d("TrainnerTable", "insert " + values.toString());
        try {
            // insertOrThrow raises SQLiteConstraintException on a key clash instead of returning
            // -1, which lets the catch map that case to 0. Other exceptions are not caught and
            // propagate to the caller.
            id = database.insertOrThrow("brainzen_session_table", null, values);
        } catch (SQLiteConstraintException ecx){
            Log.e("TrainnerTable", "SQLiteConstraintException ",ecx);
            return 0;
        }
        return (int) id ;
    }

    /**
     * A limit of 0 means no LIMIT clause. Because start_time is the primary key, the result holds
     * at most one row, ordered by the timestamp column.
     */
    public List<SessionRecord> querySessions(final long start_time, final int limit, final String user) {
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("brainzen_session_table");
        // A single string that lists all fifteen columns separated by commas. It becomes the
        // select list, and the index-based reads below rely on this column order.
        String projection[] = {"start_time, timestamp, sync, user, observ, tipo, sku, hmi, hmiti, hmitf, hmf, hmfti, hmftf, bti, btf"};
        String selectionArgs[] = {String.valueOf(start_time), user};
        String orderBy = "timestamp";
        String sLimit = null;

        if (limit != 0) sLimit = Integer.toString(limit);

        if (!database.isOpen()) {
            openToRead();
        }

        final Cursor cursor = queryBuilder.query(database, projection, "start_time = ? AND user = ?", selectionArgs, null, null, orderBy, sLimit);
        final List<SessionRecord> list = new ArrayList<SessionRecord>();
        // An empty result gives an empty list, never null.
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }

        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                // Indices 0 to 14 follow the projection order and the SessionRecord constructor's
                // parameter order. Column 0, start_time, is passed in but not kept by the record.
                list.add(new SessionRecord(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getLong(8),cursor.getLong(9),cursor.getString(10),cursor.getLong(11),cursor.getLong(12),cursor.getLong(13),cursor.getLong(14)));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            Log.e("TrainnerTable", ex.getMessage(), ex);
        }
        cursor.close();
        return list;
    }

    /**
     * Same as querySessions with no row limit.
     */
    public List<SessionRecord> loadSessions(final long start_time, final String user) {
        return querySessions(start_time, 0, user);
    }

    public List<Long> loadStartTimes(final String user) {
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("brainzen_session_table");
        String[] projection = {"start_time"};
        String[] selectionArgs = {user};
        String[] groupBy = {"start_time"};
        String orderBy = "start_time DESC";

        if (!database.isOpen()) {
            openToRead();
        }

        // Grouping by start_time removes duplicates, and start_time DESC puts the latest first.
        // For example, stored start times 100, 300 and 200 come back as 300, 200, 100.
        final Cursor cursor = queryBuilder.query(database, projection, "user = ?", selectionArgs, groupBy[0], null, orderBy,null);

        Log.d("TrainnerTable", "load cursor getCount: " + cursor.getCount());
        Log.d("TrainnerTable", "load cursor this.db: " + database);

        List<Long> list = new ArrayList<Long>();
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }

        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                list.add(cursor.getLong(0));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            Log.e("TrainnerTable", ex.getMessage(), ex);
        }
        cursor.close();
        return list;
    }
}
