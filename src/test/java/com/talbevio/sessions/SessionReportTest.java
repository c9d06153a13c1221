/*
 * Stores sessions through AppDatabase the way the session screen does, then opens
 * SessionDetailsActivity for a start time and checks its title, subject text, line charts, pie of
 * quality shares, averages and share action. Each test calls record to write samples and a session
 * row keyed by a start time, then open to show that time through AppState.startTime. The database
 * and profile are set in setUp, and tearDown resets the session so the next test starts clean.
 */
package com.talbevio.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.talbevio.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.state.AppState;
import app.storage.AppDatabase;
import app.storage.DateFormats;
import app.storage.Measurements;

@RunWith(RobolectricTestRunner.class)
public class SessionReportTest {
    /**
     * RATE holds the attention value and SPEED the meditation value of each sample, so record can
     * store at most four samples.
     */
    private static final float[] RATE = {20, 50, 90, 80}, SPEED = {10, 40, 75, 30};
    // The database helper outlives a test, so each test records at its own start times.
    private static final long T = 1_700_000_000_000L, T2 = T + 3_600_000, T3 = T2 + 3_600_000;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots per authority for the process; each test has a new external
        // storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is needed to clear it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Context ctx = RuntimeEnvironment.getApplication();
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // One scheduler tick at start; the test stores each sample through the tick's own method.
        AppState.prefs.edit().putString("pref_key_check_logfile_interval", "600000").apply();
        // record stores every row for user "ana", so the profile id must match for the screen's
        // queries to find them.
        AppState.profile.setId("ana");
        AppState.database = new AppDatabase();
        AppState.database.initTables(ctx);
    }

    @After
    public void tearDown() {
        AppState.database.resetSession();
    }

    /** Stores a session as the session screen does: samples per tick, then its record. */
    private static void record(long t, String tipo, int samples) {
        // The start time set here keys both the samples and the session row, and open later finds
        // them by the same value.
        AppState.database.setStartTime(t);
        AppState.sessionData.setUser("ana");
        AppState.sessionData.setSku("walk " + tipo);
        AppState.sessionData.setHmi("calm");
        AppState.sessionData.setTipo(tipo);
        for (int i = 0; i < samples; i++) {
            Measurements m = new Measurements();
            m.setStartTime(t);
            // Samples end 1 s apart after the start: t+1000, t+2000 and so on.
            m.setEndTime(t + 1000 * (i + 1));
            m.setUser("ana");
            m.setAttention(RATE[i]);
            m.setMeditation(SPEED[i]);
            AppState.eegData = m;
            // onLoggerDetect stores whatever AppState.eegData holds, so the sample must be
            // assigned first.
            AppState.database.onLoggerDetect();
        }
        AppState.database.writeSession(AppState.sessionData);
        AppState.database.resetSession();
    }

    private static SessionDetailsActivity open(long t) {
        AppState.startTime = t;
        return Robolectric.setupActivity(SessionDetailsActivity.class);
    }

    private static String text(SessionDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PieDataSet pie(SessionDetailsActivity a) {
        return ((PieChart) a.findViewById(R.id.pieChartPercent)).getData().getDataSet();
    }

    @Test
    public void reportShowsSessionChartsAndAttentionShares() {
        record(T, "0", 4);
        SessionDetailsActivity a = open(T);
        // The action bar title is the session's start time in the header date format.
        assertEquals(DateFormats.headerDateFormat.format(T), a.getSupportActionBar().getTitle());
        assertEquals("walk 0", text(a, R.id.txt_subject_id));
        assertEquals("calm", text(a, R.id.txt_subject_mood));

        LineChart att = a.findViewById(R.id.chartstatAttention), med = a.findViewById(R.id.chartstatMeditation);
        ILineDataSet attSet = att.getData().getDataSets().get(0), medSet = med.getData().getDataSets().get(0);
        assertEquals(4, attSet.getEntryCount());
        assertEquals(4, medSet.getEntryCount());
        for (int i = 0; i < 4; i++) {
            // X is the sample's index 0 to 3 and Y its stored value.
            assertEquals(i, attSet.getEntryForIndex(i).getX(), 0f);
            assertEquals(RATE[i], attSet.getEntryForIndex(i).getY(), 0f);
            assertEquals(SPEED[i], medSet.getEntryForIndex(i).getY(), 0f);
        }
        // Tipo "0" shows only the attention chart.
        assertEquals(View.GONE, med.getVisibility());
        assertEquals(View.VISIBLE, att.getVisibility());

        PieDataSet set = pie(a);
        assertEquals(3, set.getEntryCount());
        // One of four samples gives 25 and two of four give 50, the band labelled "Excellent".
        assertEquals(25f, set.getEntryForIndex(0).getY(), 0f);
        assertEquals(50f, set.getEntryForIndex(2).getY(), 0f);
        assertEquals("Excellent % 50", set.getEntryForIndex(2).getLabel());
        assertEquals("Quality of Attention", text(a, R.id.txt_title_quality));
        // The shown average is attention's mean: (20+50+90+80)/4 = 60.
        assertEquals("60", text(a, R.id.avgText));
    }

    @Test
    public void pieFollowsTipoAndNoSamplesAddsNoReport() {
        record(T2, "1", 4);
        record(T2 + 60_000, "2", 4);
        // This session has no samples, so only its session row is stored.
        record(T2 + 120_000, "0", 0);

        SessionDetailsActivity med = open(T2);
        assertEquals(3, pie(med).getEntryCount());
        assertEquals(50f, pie(med).getEntryForIndex(1).getY(), 0f);
        assertEquals("Quality of Meditation", text(med, R.id.txt_title_quality));
        // Meditation's mean is (10+40+75+30)/4 = 38.75, shown as "39".
        assertEquals("39", text(med, R.id.avgText));
        assertEquals(View.GONE, med.findViewById(R.id.chartstatAttention).getVisibility());

        SessionDetailsActivity both = open(T2 + 60_000);
        // Tipo "2" shows both measures, three pie entries each, so the meditation entry at index 1
        // moves to index 4.
        assertEquals(6, pie(both).getEntryCount());
        assertEquals(50f, pie(both).getEntryForIndex(4).getY(), 0f);
        assertEquals("A 60 M 39", text(both, R.id.avgText));

        SessionDetailsActivity empty = open(T2 + 120_000);
        assertEquals("walk 0", text(empty, R.id.txt_subject_id));
        // A session with no samples still shows its subject text, but neither report fragment nor
        // the pie is added.
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.container_report_1));
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.container_report_2));
        assertNull(empty.findViewById(R.id.pieChartPercent));
    }

    @Test
    public void shareWritesScreenPngAndCarriesContentUri() {
        record(T3, "0", 2);
        SessionDetailsActivity a = open(T3);
        // A MenuBuilder lets the test call onCreateOptionsMenu directly and find the share item.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_share);
        assertSame(a.shareActionProvider, MenuItemCompat.getActionProvider(item));

        String name = DateFormats.fileTimestampFormat.format(T3) + ".png";
        File png = new File(new File(Environment.getExternalStorageDirectory(), "BrainZen"), name);
        // The PNG must already be on disk after the screen opens, before the share item is
        // selected; its name is the start time in the file timestamp format.
        assertTrue(BitmapFactory.decodeFile(png.getPath()).getWidth() > 0);

        a.onOptionsItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.talbevio.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/BrainZen/" + name));
        // The read grant lets the receiving app open the content URI that FileProvider serves
        // under the com.talbevio.fileprovider authority.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
