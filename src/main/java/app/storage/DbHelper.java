package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Single SQLite helper per process, built from the application context so no Activity is retained.
 */
public class DbHelper extends SQLiteOpenHelper {


    private static final int DATABASE_VERSION = 2;

    public static final String DB_NAME = "BRAINZEN";

    private static DbHelper instance = null;

    /**
     * Lazy creation is not synchronized; concurrent first calls can build two instances.
     */
    public static DbHelper getInstance(Context appContext)
    {
        if (instance==null)
        {
            instance = new DbHelper(appContext.getApplicationContext());
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    public void onCreate(SQLiteDatabase db) {
        BpmTable.createTable(db);
        RrTable.createTable(db);
        UserTable.createTable(db);
        TalismaTable.createTable(db);
        NeuroTable.createTable(db);
        SessionTable.createTable(db);
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Any upgrade runs every table step inside one transaction; bpm, rr and neuro data are
     * dropped and recreated, so their rows are lost. If a step throws, the error is logged and the
     * transaction rolls back, leaving the old schema.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            BpmTable.recreateTable(db);
            RrTable.recreateTable(db);
            UserTable.upgradeTable(db);
            TalismaTable.upgradeTable(db);
            NeuroTable.recreateTable(db);
            SessionTable.upgradeTable(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("AppHelper", e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }
}
