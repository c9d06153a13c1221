/*
 * Wraps the heart-rate table brainzen_bpm_table, whose rows are keyed by timestamp and tagged with
 * user and session start time. Static methods create it on a fresh database or rebuild it on
 * upgrade, and deleteByStartTime removes one user's rows for one session.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BpmTable extends BaseTable {

    public BpmTable(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return  "brainzen_bpm_table";
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS brainzen_bpm_table (timestamp DATETIME PRIMARY KEY," +
                "user TEXT," +
                "start_time DATETIME," +
                "heart_rate INTEGER," +
                "accuracy INTEGER)");
    }

    public static void recreateTable(SQLiteDatabase db)  {
        // Rebuilds with the same schema as createTable.
        dropAndCreate(db, "brainzen_bpm_table", "CREATE TABLE IF NOT EXISTS brainzen_bpm_table (timestamp DATETIME PRIMARY KEY," +
                "user TEXT," +
                "start_time DATETIME," +
                "heart_rate INTEGER," +
                "accuracy INTEGER)");
    }

    public boolean deleteByStartTime(long start,String user) {
        // The start time is matched first as formatTimeMs text, then as formatTime text only when
        // nothing was deleted; returns true when either pass removed a row.
        int d = this.database.delete("brainzen_bpm_table", "start_time = ? AND user = ?", new String[]{formatTimeMs(start),user});
        if (d ==0) {
            d = this.database.delete("brainzen_bpm_table", "start_time = ? AND user = ?", new String[]{formatTime(start),user});
        }
        return d > 0;
    }
}
