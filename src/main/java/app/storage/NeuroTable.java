/*
 * Stores EEG samples, one row per timestamp, grouped by session start time and user. insert copies
 * each sample to the CSV log and then writes the row, replacing any row with the same timestamp;
 * queryRecords reads one session's rows in timestamp order, and queryStartTimes lists a user's
 * distinct start times newest first. Reads and deletes call open before using the database, insert
 * opens it if found closed, and the queries reopen it if still closed.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.state.AppState;

public class NeuroTable extends BaseTable {
	
	public NeuroTable(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "brainzen_neuro_table";
	}

    public static void createTable(SQLiteDatabase db) {
		// timestamp is the primary key, so two samples in the same millisecond cannot both be
		// kept.
		db.execSQL("CREATE TABLE brainzen_neuro_table (timestamp DATETIME PRIMARY KEY,start_time DATETIME,user TEXT,raw REAL,meditation REAL,attention REAL,delta REAL,theta REAL,lowAlpha REAL,highAlpha REAL,lowBeta REAL,highBeta REAL,lowGamma REAL,middleGamma REAL,rr REAL,accuracy REAL)");
	}

    public static void recreateTable(SQLiteDatabase db) {
       dropAndCreate(db,"brainzen_neuro_table","CREATE TABLE brainzen_neuro_table (timestamp DATETIME PRIMARY KEY,start_time DATETIME,user TEXT,raw REAL,meditation REAL,attention REAL,delta REAL,theta REAL,lowAlpha REAL,highAlpha REAL,lowBeta REAL,highBeta REAL,lowGamma REAL,middleGamma REAL,rr REAL,accuracy REAL)");
    }

	public boolean deleteByStartTime(long start,String user) {
		this.open();
		// start_time is matched as the decimal string of the millis.
		int d = this.database.delete("brainzen_neuro_table", "start_time = ? AND user = ?", new String[]{String.valueOf(start),user});
		if (d ==0) {
			d = this.database.delete("brainzen_neuro_table", "start_time = ? AND user = ?", new String[]{String.valueOf(start),user});
		}
		return d > 0;
	}

	/**
	 * Each sample goes to the CSV chart log before the database, and the log gets meditation to rr
	 * only, not raw or accuracy.
	 */
	public int insert(long startTimeMillis, String user, long timestamp, float raw, float meditation, float attention, float delta, float theta, float lowAlpha, float highAlpha, float lowBeta, float highBeta, float lowGamma, float middleGamma, float rr, float accuracy)
	{
		AppState.storage.writeRecord(timestamp, meditation, attention, delta, theta, lowAlpha, highAlpha, lowBeta, highBeta, lowGamma, middleGamma, rr);
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("timestamp", timestamp);
		localContentValues.put("start_time", startTimeMillis);
		localContentValues.put("user", user);
		localContentValues.put("raw", raw);
		localContentValues.put("meditation", meditation);
		localContentValues.put("attention", attention);
		localContentValues.put("delta", delta);
		localContentValues.put("theta", theta);
		localContentValues.put("lowAlpha", lowAlpha);
		localContentValues.put("highAlpha", highAlpha);
		localContentValues.put("lowBeta", lowBeta);
		localContentValues.put("highBeta", highBeta);
		localContentValues.put("lowGamma", lowGamma);
		localContentValues.put("middleGamma", middleGamma);
		localContentValues.put("rr", rr);
		localContentValues.put("accuracy", accuracy);
		if (!this.database.isOpen()) {
			this.open();
		}
		Log.i("ObrozoTable","INSERT ->  "+localContentValues);
		// CONFLICT_REPLACE overwrites a row with the same timestamp; the returned row id is cast
		// to int, and is -1 when the insert fails.
		return ((int)(this.database.insertWithOnConflict("brainzen_neuro_table", null, localContentValues, SQLiteDatabase.CONFLICT_REPLACE)));
	}

	public List<Measurements> queryRecords(long time, int limit, String user)
	{
		this.open();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(getTableName());
		// One string holding all sixteen names; start_time comes before timestamp here, and the
		// constructor below reads columns 0 to 15 by this position.
		String[] projectionIn = {"start_time, timestamp, user, raw, meditation, attention, delta, theta, lowAlpha, highAlpha, lowBeta, highBeta, lowGamma, middleGamma, rr, accuracy"};
		String[] selectionArgs = {String.valueOf(time),user};
		// a limit of 0 means no limit
		String limitStr = limit == 0 ? null : Integer.toString(limit);
		if (!this.database.isOpen()) {
			this.reopen();
		}
		// One user's rows of one session, in ascending timestamp order, capped at limit rows when
		// limit is not 0.
		Cursor localCursor = queryBuilder.query(database, projectionIn, "start_time = ? AND user = ?", selectionArgs,null,null, "timestamp", limitStr);
		List<Measurements> result = new ArrayList<>();
		if (localCursor.getCount() != 0) {
			if (!localCursor.isClosed()) {
				localCursor.moveToFirst();
				try{
					// A failing read ends the loop, but the rows built so far are still returned.
					while (!localCursor.isAfterLast()) {
						Measurements localBrainWaveResponse = new Measurements(localCursor.getLong(0), localCursor.getLong(1), localCursor.getString(2), localCursor.getFloat(3), localCursor.getFloat(4), localCursor.getFloat(5), localCursor.getFloat(6), localCursor.getFloat(7), localCursor.getFloat(8), localCursor.getFloat(9), localCursor.getFloat(10), localCursor.getFloat(11), localCursor.getFloat(12), localCursor.getFloat(13), localCursor.getFloat(14), localCursor.getFloat(15));
						result.add(localBrainWaveResponse);
						localCursor.moveToNext();
					}
				}catch (Exception e) {
					Log.e("ObrozoTable", e.getMessage(), e);
				}
			localCursor.close();
			}
		} else {
			localCursor.close();
		}
		return result;
	}


	public List<Measurements> queryByStartTime(long time, String user) {
		// Limit 0, so every row of the session is returned.
		return this.queryRecords(time, 0, user);
	}

	public List<Long> queryStartTimes(String user)
	{
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(getTableName());
		this.open();
		String[] projectionIn = {"start_time"};
		String[] selectionArgs = {user};
		if (!this.database.isOpen()) {
			this.reopen();
		}
		// Grouping by start_time yields one row per session, newest first; start times 1000, 3000
		// and 2000 come back as 3000, 2000, 1000.
		Cursor localCursor = queryBuilder.query(this.database, projectionIn, "user = ?", selectionArgs, "start_time", null, "start_time DESC", null);
		Log.d("ObrozoTable", "load cursor getCount: " + localCursor.getCount());
		Log.d("ObrozoTable", "load cursor this.db: " + this.database);
		List<Long> result = new ArrayList<>();
		// An empty list, never null, when the user has no samples.
		if (localCursor.getCount() == 0) {
			localCursor.close();
			return result;
		} else {
			localCursor.moveToFirst();
			try {
				while (!localCursor.isAfterLast()) {
					result.add(localCursor.getLong(0));
					localCursor.moveToNext();
				}
			} catch (Exception e) {
				Log.e("ObrozoTable", e.getMessage(), e);
			}
			localCursor.close();
			return result;
		}
	}
}
