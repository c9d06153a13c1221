/*
 * Maps a start time to a stored path in its own table, which static methods create or recreate on
 * a given SQLiteDatabase. insertTalisma adds one row, and fetchPath reads the path back for an
 * exact start time. Both use the inherited database handle and open it when it is closed.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

public class TalismaTable extends BaseTable {

    public TalismaTable(Context context) {
        super(context);
    }

    public static void createTable(SQLiteDatabase db){
        // start_time is the primary key, so only one path can exist per start time, and a second
        // insert for it fails.
        db.execSQL("CREATE TABLE brainzen_talisma_table (start_time DATETIME PRIMARY KEY,timestamp DATETIME,path TEXT)");
        Log.e("TalismaTable","init");
    }
    public static void upgradeTable(final SQLiteDatabase db) {
        recreateTable(db,"brainzen_talisma_table","CREATE TABLE brainzen_talisma_table (start_time DATETIME PRIMARY KEY,timestamp DATETIME,path TEXT)");
        Log.e("TalismaTable","upgrade");
    }

    @Override
    public String getTableName() { return "brainzen_talisma_table"; }

    /**
     * Seleccionamos el path guardado para ese start_time.
     *
     * @return String path
     */
    public String fetchPath(final long startTime) {

        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("brainzen_talisma_table");
        String path = "";

        // A null handle returns null at once, while a start time with no row returns "", so
        // callers must treat these two cases differently.
        if (database == null) return null;
        if (!database.isOpen()) {
            openToRead();
        }
        Cursor query;
        try {
            // The start time is written into the where clause as a number, so the query takes no
            // selection arguments.
            query = queryBuilder.query(this.database, new String[] { "start_time", "path" }, "start_time = " + startTime, null, null, null, null);
            if (query == null) return null;
        } catch(Exception ex){
            Log.e("TalismaTable", ex.getMessage());
            return null;
        }

        if (!query.isClosed()) {
            // When there is no row, moveToLast returns false and path stays "". The primary key
            // allows at most one matching row.
            if (query.moveToLast() == true) {
                try {
                    path = query.getString(query.getColumnIndex("path"));
                } catch (Exception ex) {
                    Log.e("TalismaTable", ex.getMessage());
                    return null;
                }
            }
            query.close();
        }
        // A path stored as SQL NULL comes back from getString as null and reaches the caller as
        // null.
        if (path == null) return null;
        return path;
    }

    /**
     * Insertamos el nuevo path.
     *
     * @return id (0 si no se hizo ningun insert)
     */
    public int insertTalisma(final long startTime, final long timestamp, final String path) {
        ContentValues values = new ContentValues();
        values.put("start_time", startTime);
        values.put("timestamp", timestamp);
        values.put("path", path);
        if (!database.isOpen()) {
            openToWrite();
        }
        long id = 0;
        try {
            Log.d("TalismaTable", values.toString());
            // The row id is returned as int, or 0 when a constraint such as an existing start_time
            // blocks the insert.
            id = database.insertOrThrow("brainzen_talisma_table", null, values);
        } catch (SQLiteConstraintException ecx) {
            Log.e("TalismaTable", "SQLiteConstraintException ", ecx);
            return 0;
        }

        return (int) id;
    }
}
