/*
 * Robolectric tests open the pacer, game and sensor check screens on their own and check what each
 * shows, what it stores and how it ends. setUp fills the static AppState with fresh preferences,
 * notifier, session, measurements and database before every test, and tearDown clears the
 * Bluetooth device the sensor test sets. recorded joins the start times from the readings table
 * and the session table, so one string compared before and after a screen shows whether anything
 * was stored.
 */
package com.talbevio.standalone;

import static com.obrozo.connection.TgStreamReaderTest.packet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.UUID;

import app.notify.NotificationPlayer;
import app.state.AppState;
import app.storage.AppDatabase;
import app.storage.Measurements;
import app.storage.SessionRecord;

import com.talbevio.GameActivity;
import com.talbevio.PacerActivity;
import com.talbevio.R;
import com.talbevio.fragments.GameJsInterface;
import com.talbevio.obrozo.NeurowavesTestActivity;

@RunWith(RobolectricTestRunner.class)
public class StandaloneScreensTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        AppState.notifier = new NotificationPlayer(ctx);
        AppState.sessionData = new SessionRecord();
        AppState.eegData = new Measurements();
        AppState.pacerHidden = 0;
        AppState.database = new AppDatabase();
        AppState.database.initTables(ctx);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pacerAloneShowsThePacerAndItsNeurobarAndConcludeEndsIt() {
        // The pacer loops for ever: frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        PacerActivity a = Robolectric.buildActivity(PacerActivity.class).setup().get();
        // One second of clock is less than the pacer's inhale time, so the instruction still reads
        // as breathing in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(a.findViewById(R.id.imageViewPacer));
        assertEquals(a.getString(R.string.pacer_inale), text(a, R.id.text_pacer_instruction));
        // The conclude button alone finishes the screen.
        a.findViewById(R.id.btn_concluir_pacer).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameAloneLoadsTheGameStoresItsResultAndEndsOnTheDialogButton() {
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        WebView page = a.findViewById(R.id.webview_game);
        assertEquals("file:///android_asset/numbers.html", shadowOf(page).getLastLoadedUrl());

        ((GameJsInterface) shadowOf(page).getJavascriptInterface("Android")).gameOver("42", "180");
        // The game's points and time are stored as the strings passed to gameOver.
        assertEquals("42", AppState.prefs.getString("pref_store_game_points_numbers", null));
        assertEquals("180", AppState.prefs.getString("pref_store_game_time_numbers", null));
        // The screen stays open until the dialog shown after the game is confirmed.
        assertFalse(a.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /** The sessions stored so far: start times of readings and of session rows. */
    private static String recorded() {
        String user = AppState.profile.getId();
        // User is the profile id, so only this profile's rows are counted.
        return AppState.database.neuroTable.queryStartTimes(user) + " " + AppState.database.sessionTable.loadStartTimes(user);
    }

    @Test
    public void sensorCheckShowsTheHeadsetLiveWithoutStartAndRecordsNothing() throws Exception {
        // The permission is granted first so the screen's Bluetooth calls are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        AppState.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Robolectric hands every Rfcomm request the same socket, so the test feeds the screen's own.
        BluetoothSocket socket = AppState.device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The screen's reader reads this packet from the socket; the checks below expect attention
        // 60 and meditation 70 from it.
        shadowOf(socket).getInputStreamFeeder().write(packet(0x02, 26, 0x04, 60, 0x05, 70));

        String recorded = recorded();
        ActivityController<NeurowavesTestActivity> screen = Robolectric.buildActivity(NeurowavesTestActivity.class).setup();
        NeurowavesTestActivity a = screen.get();
        // The reader works on another thread, so the test polls in real time, up to 300 waits of
        // 10 ms, about 3 s, until meditation reaches 70.
        for (int n = 0; n < 300 && AppState.eegData.getMeditation() != 70; n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further second of clock lets the screen show the new values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("60", text(a, R.id.txt_default_attention));
        assertEquals("70", text(a, R.id.txt_default_meditation));
        // The start button stays hidden, so the check cannot begin a recording.
        assertEquals(View.GONE, a.findViewById(R.id.btn_default_start).getVisibility());
        // The screen runs through to destroy so anything it would store when closing is in place
        // before the final comparison.
        screen.pause().stop().destroy();
        assertEquals(recorded, recorded());
    }

    @After
    public void tearDown() {
        // The device is cleared after each test so other tests do not see the one set here.
        AppState.device = null;
    }
}
