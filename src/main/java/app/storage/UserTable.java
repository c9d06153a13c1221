/*
 * Stores user rows, each with a photo blob, keyed by start time, and turns the last row's photo
 * back into a Bitmap through ImageRepository. The schema is built or rebuilt by the static methods
 * on a given SQLiteDatabase. Inserts and reads use the inherited handle, which is opened when it
 * is closed.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.util.Log;

import app.shared.state.images.ImageRepository;

public class UserTable extends BaseTable {

	public UserTable(final Context context) {
		super(context);
	}

	public static void createTable(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE brainzen_user_table (start_time DATETIME PRIMARY KEY,timestamp DATETIME,name TEXT,email TEXT,id TEXT,token TEXT,photo BLOB)");
		Log.e("UserTable", "init");
	}

	public static void upgradeTable(final SQLiteDatabase db) {
		recreateTable(db, "brainzen_user_table","CREATE TABLE brainzen_user_table (start_time DATETIME PRIMARY KEY,timestamp DATETIME,name TEXT,email TEXT,id TEXT,token TEXT,photo BLOB)");
		Log.e("UserTable", "upgrade");
	}

	@Override
	public String getTableName() {
		return "brainzen_user_table";
	}

	/**
	 * Recogemos la última foto guardada en byte[] y la devolvemos como Bitmap.
	 *
	 * @return Bitmap image
	 */
	public Bitmap fetchLastPhoto() {
		Log.d("UserTable", "fetchLast ");
		Bitmap image = null;
		final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("brainzen_user_table");
		byte[] photo;

		if (database == null) return null;
		if (!database.isOpen()) {
			openToRead();
		}
		Cursor query;
		try {
			// No selection and no order are given, so every row is read in whatever order SQLite
			// returns, and the last of them is used below.
			query = queryBuilder.query(this.database, new String[] { "start_time", "photo" }, null, null, null, null, null);

		} catch(Exception ex){
			Log.e("UserTable", ex.getMessage());
			return null;
		}

		if (!database.isOpen()){ openToRead();}
		if (query == null) {
			Log.d("UserTable", "cursor == null ");
			return null;
		}
		photo = null;
		// An empty table leaves photo null, and the method then returns null.
		if (query.moveToLast() == true) {
			// getColumnIndexOrThrow throws IllegalArgumentException if the photo column is absent,
			// and this call sits outside any try, so that exception would propagate.
			photo = query.getBlob(query.getColumnIndexOrThrow("photo"));
		}
		query.close();

		if (photo != null) {
			Log.d("UserTable", "BitmapUtilities.getImage(image)");
			// Decoding the bytes into a Bitmap is left entirely to ImageRepository.getImage.
			image = ImageRepository.getImage(photo);
		} else {
			// Also reached when the last row's photo is SQL NULL.
			Log.d("UserTable", "cursor == null ");
			return null;
		}

		return image;
	}

	/**
	 * Insertamos el usuario con su foto en byte[].
	 *
	 * @return id (0 si no se hizo ningún insertar)
	 */
	public int insertUser(final long startTime, final long timestamp, final String name, final String email, final String id, final String token, final byte[] photo) {
		// Values are keyed by column name, and a null photo array is stored as SQL NULL.
		ContentValues values = new ContentValues();
		values.put("start_time", startTime);
		values.put("timestamp", timestamp);
		values.put("name", name);
		values.put("email", email);
		values.put("id", id);
		values.put("token", token);
		values.put("photo", photo);
		Log.d("UserTable", "insert " + startTime);
		if (!database.isOpen()) {
			openToWrite();
		}
		long id2 = 0;
		try {
			// The row id is returned cast to int, or 0 when insertOrThrow hits a constraint such
			// as a repeated start_time. The local is named id2 so it does not clash with the id
			// parameter.
			id2 = database.insertOrThrow("brainzen_user_table", null, values);
		} catch (SQLiteConstraintException ecx) {
			Log.e("UserTable", "SQLiteConstraintException ", ecx);
			return 0;
		}
		return (int)id2;
	}
}
