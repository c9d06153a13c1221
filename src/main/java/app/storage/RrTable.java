/*
 * Wraps brainzen_rr_table, whose rows hold rr, hrv and accuracy values keyed by timestamp and
 * tagged with user and session start time. Static methods create it or drop and rebuild it, and
 * deleteByStartTime removes one user's rows for one session.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class RrTable extends BaseTable {


    public RrTable(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return "brainzen_rr_table";
    }

    public static void createTable(SQLiteDatabase db) {
        // timestamp is the primary key, so a new row in the same millisecond cannot coexist with
        // the old one.
        db.execSQL("CREATE TABLE brainzen_rr_table (timestamp DATETIME PRIMARY KEY," +
                "start_time DATETIME," +
                "user TEXT," +
                "rr INTEGER," +
                "hrv REAL," +
                "accuracy INTEGER)");
    }

    public static void recreateTable(SQLiteDatabase db) {
        dropAndCreate(db, "brainzen_rr_table", "CREATE TABLE brainzen_rr_table (timestamp DATETIME PRIMARY KEY," +
                "start_time DATETIME," +
                "user TEXT," +
                "rr INTEGER," +
                "hrv REAL," +
                "accuracy INTEGER)");
    }


    public boolean deleteByStartTime(long start,String user) {
       // Unlike NeuroTable it does not call open first; formatTimeMs text is tried, then
       // formatTime text only if nothing was deleted, returning true when either pass removed a
       // row.
       int d = this.database.delete("brainzen_rr_table", "start_time = ? AND user = ?", new String[]{formatTimeMs(start),user});

        if (d ==0) {
            d = this.database.delete("brainzen_rr_table", "start_time = ? AND user = ?", new String[]{formatTime(start),user});
        }

        return d > 0;
    }

}
