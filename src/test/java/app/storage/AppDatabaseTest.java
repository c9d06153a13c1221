/*
 * Exercises AppDatabase under Robolectric: recording samples into the neuro table and a CSV log,
 * the session history and its delete, the talisma image path, the profile photo and the schema
 * upgrade. Rows appear some time after AppState.eegData is replaced, so tests poll with await or
 * sleep briefly. setUp gives every test user "ana", a fresh session, mounted external storage and
 * initialised tables, and tearDown calls resetSession so no recording outlives its test.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.shared.state.images.ImageRepository;
import app.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Order matters: the upgrade test expects rows in the first three tables to survive and the
     * last three to be emptied.
     */
    private static final String[] TABLES = {"brainzen_user_table", "brainzen_talisma_table", "brainzen_session_table",
            "brainzen_bpm_table", "brainzen_rr_table", "brainzen_neuro_table"};
    private Context ctx;
    private AppDatabase db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        AppState.prefs.edit().putString("pref_key_check_logfile_interval", "10").apply();
        AppState.profile.setId("ana");
        AppState.sessionData = new SessionRecord();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        db = AppState.database = new AppDatabase();
        db.initTables(ctx);
    }

    @After
    public void tearDown() {
        db.resetSession();
    }

    private static Measurements sample(long start, long end, String user) {
        Measurements m = new Measurements();
        m.setStartTime(start);
        m.setEndTime(end);
        m.setUser(user);
        m.setAttention(60);
        return m;
    }

    private int rows(long start, String user) {
        return db.neuroTable.queryByStartTime(start, user).size();
    }

    private static int lines(File file) throws Exception {
        return Files.readAllLines(file.toPath()).size();
    }

    private static int ticks() {
        // A count that stops growing shows the recorder has stopped ticking.
        return ShadowLog.getLogsForTag("LoggerDetector").size();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times every 10 ms, about five seconds, then asserts, so a condition that
        // never holds fails the test instead of hanging it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void recordingStoresNewerSamplesUntilReset() throws Exception {
        long t = 1_700_000_000_000L;
        String name = db.setStartTime(t);
        // setStartTime returns the session's file name, the start time in fileTimestampFormat; the
        // log is that name plus .csv in AppState.appFolder.
        assertEquals(DateFormats.fileTimestampFormat.format(t), name);
        File csv = new File(AppState.appFolder, name + ".csv");
        AppState.eegData = sample(t, t + 1000, "ana");
        await(() -> rows(t, "ana") == 1);
        Thread.sleep(60);
        // After one sample the CSV has a header and one row; splitting the row with limit -1 keeps
        // trailing empty fields, so the two field counts match even when the last values are
        // blank.
        assertEquals(2, lines(csv));
        List<String> log = Files.readAllLines(csv.toPath());
        assertEquals(log.get(0).split(",").length, log.get(1).split(",", -1).length);
        // While the session's hmftf is t + 1500, the sample ending at t + 2000 is held back;
        // setting it to 0 lets that same sample in, giving a second row and a third CSV line.
        AppState.sessionData.setHmftf(t + 1500);
        AppState.eegData = sample(t, t + 2000, "ana");
        Thread.sleep(60);
        assertEquals(1, rows(t, "ana"));
        AppState.sessionData.setHmftf(0);
        await(() -> rows(t, "ana") == 2);
        assertEquals(3, lines(csv));
        // With logging turned off, the next sample still becomes a neuro row but the CSV stays at
        // three lines.
        AppState.prefs.edit().putBoolean("pref_key_check_logfile", false).apply();
        AppState.eegData = sample(t, t + 3000, "ana");
        await(() -> rows(t, "ana") == 3);
        assertEquals(3, lines(csv));

        db.resetSession();
        // The pause lets any tick already running finish before counting; after it neither the
        // tick count nor the row count moves, so resetSession stopped the recorder.
        Thread.sleep(30);
        int ticks = ticks();
        AppState.eegData = sample(t, t + 4000, "ana");
        Thread.sleep(60);
        assertEquals(ticks, ticks());
        assertEquals(3, rows(t, "ana"));
    }

    @Test
    public void aLogFileThatCannotOpenTurnsLoggingOffAndSamplesAreStillStored() throws Exception {
        long t = 1_700_000_500_000L;
        // A directory made at the CSV's path means the log file cannot be opened; the sample is
        // stored anyway and pref_key_check_logfile is set false.
        File taken = new File(Environment.getExternalStorageDirectory(), "Brainzen/" + DateFormats.fileTimestampFormat.format(t) + ".csv");
        assertTrue(taken.mkdirs());
        db.setStartTime(t);
        AppState.eegData = sample(t, t + 1000, "ana");
        await(() -> rows(t, "ana") == 1);
        assertFalse(AppState.prefs.getBoolean("pref_key_check_logfile", true));
    }

    /**
     * Runs one whole session for user: start, one sample of 1000 ms, wait for its row, store the
     * session record, then reset.
     */
    private void record(long t, String user, String name, String mood) throws Exception {
        AppState.profile.setId(user);
        db.setStartTime(t);
        AppState.sessionData.setUser(user);
        AppState.sessionData.setSku(name);
        AppState.sessionData.setHmi(mood);
        AppState.eegData = sample(t, t + 1000, user);
        await(() -> rows(t, user) == 1);
        db.writeSession(AppState.sessionData);
        db.resetSession();
    }

    @Test
    public void historyListsTheUsersSessionsNewestFirstAndDeletesOne() throws Exception {
        long t1 = 1_700_000_000_000L, t2 = t1 + 60_000;
        record(t1, "ana", "first", "calm");
        record(t2, "ana", "second", "happy");
        record(t2 + 60_000, "bob", "other", "sad");
        AppState.profile.setId("ana");
        db.loadObrozoData();
        // bob's session is left out and ana's two come newest first; for a session with one 1000
        // ms sample, file_length_text is "1".
        assertEquals(2, AppState.history.size());
        HashMap<String, String> newest = AppState.history.get(0);
        assertEquals(String.valueOf(t2), newest.get("startTime"));
        assertEquals(DateFormats.headerDateFormat.format(t2), newest.get("startTimeStr"));
        assertEquals("second", newest.get("file_name_text"));
        assertEquals("happy", newest.get("txt_mood"));
        assertEquals("1", newest.get("file_length_text"));
        assertNotNull(newest.get("file_date_added_text"));
        assertEquals(String.valueOf(t1), AppState.history.get(1).get("startTime"));

        SQLiteDatabase sql = DbHelper.getInstance(ctx).getWritableDatabase();
        // bpm rows are keyed by start_time in dateTimeMsFormat and rr rows in dateTimeFormat;
        // deleting the session must remove both, along with its CSV, neuro rows and session row.
        sql.execSQL("INSERT INTO brainzen_bpm_table (timestamp, user, start_time) VALUES (?, ?, ?)", new Object[]{t2, "ana", DateFormats.dateTimeMsFormat.format(t2)});
        sql.execSQL("INSERT INTO brainzen_rr_table (timestamp, user, start_time) VALUES (?, ?, ?)", new Object[]{t2, "ana", DateFormats.dateTimeFormat.format(t2)});
        File csv = new File(AppState.appFolder, DateFormats.fileTimestampFormat.format(t2) + ".csv");
        assertTrue(csv.exists());

        // Index 0 is the newest session, t2; AppState.history shrinks in place, and reloading
        // shows t1 first.
        db.deleteSessionAt(0);
        assertEquals(1, AppState.history.size());
        assertFalse(csv.exists());
        assertEquals(0, rows(t2, "ana"));
        assertEquals(0, db.sessionTable.loadSessions(t2, "ana").size());
        assertEquals(0, DatabaseUtils.queryNumEntries(sql, "brainzen_bpm_table"));
        assertEquals(0, DatabaseUtils.queryNumEntries(sql, "brainzen_rr_table"));
        db.loadObrozoData();
        assertEquals(String.valueOf(t1), AppState.history.get(0).get("startTime"));
    }

    @Test
    public void imagePathIsStoredByKeyAndDecoded() throws Exception {
        File file = new File(ctx.getFilesDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is stored under key 42 and read back unchanged; for key 43, which was never
        // written, and for a path with no file, load returns null.
        db.writeTalisma(42L, 42L, file.getPath());
        assertEquals(file.getPath(), db.talismaTable.fetchPath(42L));
        assertEquals(4, ImageRepository.load(db.talismaTable.fetchPath(42L)).getWidth());
        assertNull(ImageRepository.load(db.talismaTable.fetchPath(43L)));
        assertNull(ImageRepository.load(new File(ctx.getFilesDir(), "gone.png").getPath()));
    }

    private static Profile profile(long timestamp, int size) {
        Profile p = new Profile();
        p.setTimestamp(timestamp);
        // toByteArray gives the bitmap as PNG bytes, so size is read back as the decoded width.
        p.setPhoto(ImageRepository.toByteArray(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
        return p;
    }

    @Test
    public void profilePhotoIsStoredAndCleared() {
        db.writeUser(profile(1000L, 2));
        db.writeUser(profile(2000L, 5));
        // The photo with the later timestamp, 2000 with width 5, is the one fetched; after clear
        // there is none.
        assertEquals(5, db.userTable.fetchLastPhoto().getWidth());
        db.userTable.clear();
        assertNull(db.userTable.fetchLastPhoto());
    }

    @Test
    public void upgradeKeepsUserImageAndSessionRowsOnly() {
        DbHelper helper = DbHelper.getInstance(ctx);
        String path = helper.getWritableDatabase().getPath();
        // The helper is closed so the file can be opened directly, given one row per table and
        // marked version 1; the next getWritableDatabase upgrades it to 2.
        helper.close();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        for (String table : TABLES) {
            old.delete(table, null, null);
            old.execSQL("INSERT INTO " + table + " (start_time, timestamp) VALUES (?, ?)", new Object[]{1L, 1L});
        }
        old.setVersion(1);
        old.close();
        SQLiteDatabase upgraded = helper.getWritableDatabase();
        assertEquals(2, upgraded.getVersion());
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], i < 3 ? 1 : 0, DatabaseUtils.queryNumEntries(upgraded, TABLES[i]));
        }
    }
}
