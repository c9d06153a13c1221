/*
 * Runs NeurowavesActivity against a Robolectric Bluetooth socket, feeding it headset packets built
 * by TgStreamReaderTest.packet and reading back the bytes the activity writes. setUp pauses the
 * choreographer with 10 ms frames and fills AppState with fresh preferences, profile id, session
 * record, measurements, database, notifier and device. It also starts a daemon thread that feeds a
 * packet every 200 ms, and start builds the activity with a session SKU and id. The activity reads
 * the socket on its own thread, so tests mix real sleeps with main-looper idling (await, idleFor)
 * until that thread's posts land.
 */
package com.talbevio.obrozo;

import static com.obrozo.connection.TgStreamReaderTest.packet;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talbevio.R;
import com.talbevio.fragments.GameFragment;
import com.talbevio.fragments.GameJsInterface;
import com.talbevio.fragments.PacerFragment;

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
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.notify.NotificationPlayer;
import app.state.AppState;
import app.storage.AppDatabase;
import app.storage.Measurements;
import app.storage.SessionRecord;

@RunWith(RobolectricTestRunner.class)
public class NeurowavesActivityTest {
    /**
     * Every Rfcomm request for this device receives this socket. Bytes fed to its input stream
     * reach the activity's reader, and its output sink holds what the activity sends.
     */
    private BluetoothSocket socket;
    /**
     * Kept so that tearDown can finish the lifecycle of an activity that a test left running.
     */
    private ActivityController<NeurowavesActivity> controller;
    private NeurowavesActivity activity;
    private Thread heartbeat;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the pacer animates step by step
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Log file checking is off and the attention threshold is 50. The training test relies on
        // attention 60 crossing this threshold to play the alarm sound.
        AppState.prefs.edit().putString("pref_key_check_logfile_interval", "20").putBoolean("pref_key_check_logfile", false)
                .putString("pref_key_attention_threshold", "50").apply();
        AppState.profile.setId("ana");
        AppState.sessionData = new SessionRecord();
        AppState.eegData = new Measurements();
        AppState.database = new AppDatabase();
        AppState.database.initTables(app);
        AppState.notifier = new NotificationPlayer(app);
        AppState.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Robolectric hands every Rfcomm request the same socket, so the test feeds the reader's own.
        socket = AppState.device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // A headset streams raw values all the time; the reader gives up after 5 s of silence.
        heartbeat = new Thread(() -> {
            // The loop sleeps first, so the first heartbeat arrives 200 ms after setUp. The
            // interrupt in tearDown throws out of sleep and ends the loop, and a failed feed ends
            // it the same way.
            try {
                while (true) {
                    Thread.sleep(200);
                    feed(packet(0x80, 2, 0, 0));
                }
            } catch (Exception ended) {
            }
        });
        heartbeat.setDaemon(true);
        heartbeat.start();
    }

    @After
    public void tearDown() {
        heartbeat.interrupt();
        // The check skips an activity that the test has already destroyed.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * The lock lets the heartbeat thread and the test thread share one feeder, and it writes a
     * call's packets together so no heartbeat lands between them.
     */
    private synchronized void feed(byte[]... packets) throws Exception {
        for (byte[] p : packets) shadowOf(socket).getInputStreamFeeder().write(p);
    }

    /** Bytes written to the headset since the last call. */
    private byte[] sent() throws Exception {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // available() counts bytes written and not yet read, so reading exactly that many drains
        // the sink. An empty array means nothing was sent since the previous call.
        byte[] out = new byte[sink.available()];
        sink.read(out);
        return out;
    }

    /** Frame by frame: a pending layout holds the handler's messages back until its frame runs. */
    private static void idleFor(long ms) {
        // Advances the clock 10 ms at a time, matching the frame delay. The loop rounds ms up to a
        // multiple of 10, so idleFor(1) advances 10 ms and idleFor(15) advances 20 ms.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Waits for the reader thread's posts. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each a 10 ms real sleep plus 10 ms of looper clock, which comes to
        // about three seconds of each. The final assertion fails if the condition still does not
        // hold.
        for (int n = 0; n < 300 && !done.getAsBoolean(); n++) {
            Thread.sleep(10);
            idleFor(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part));
    }

    private void start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeurowavesActivity.class)
                .putExtra("EXTRA_SESSION_SKU", "Morning").putExtra("EXTRA_SESSION_ID", id);
        controller = Robolectric.buildActivity(NeurowavesActivity.class, intent).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Class<?> shown() {
        // Advances 50 ms so that a fragment change posted by a click has been committed before the
        // container is read.
        idleFor(50);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_neurowaves).getClass();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsShowsReadingsCountsBadPacketsAndSwitchesTheFilterOnce() throws Exception {
        // A 26-int packet holds code 0x83, length 24 and the bytes 1 to 24. The assertion below
        // reads delta from the first three of those bytes as 0x010203 and middle gamma from the
        // last three as 0x161718.
        int[] power = new int[26];
        power[0] = 0x83;
        power[1] = 24;
        for (int k = 0; k < 24; k++) power[k + 2] = k + 1;
        byte[] bad = packet(0x04, 99);
        // Flipping the low bit of the sixth byte makes the reader reject this packet and log
        // MSG_UPDATE_BAD_PACKET1.
        bad[5] ^= 1;
        // All three packets are queued before the activity starts, so the reader gets them as soon
        // as it connects. The first packet carries 26, 60 and 70, which come back as poor signal,
        // attention and meditation.
        feed(packet(0x02, 26, 0x04, 60, 0x05, 70), packet(power), bad);
        start("treino");
        await(() -> AppState.eegData.getDelta() != 0 && logged("NeurowavesActivity", "MSG_UPDATE_BAD_PACKET1"));
        Measurements eeg = AppState.eegData;
        assertArrayEquals(new float[]{26, 60, 70, 0x010203, 0x161718},
                new float[]{eeg.getPoorSignal(), eeg.getAttention(), eeg.getMeditation(), eeg.getDelta(), eeg.getMiddleGamma()}, 0);
        idleFor(1000);
        assertEquals(DefaultFragment.class, shown());
        assertEquals("60", text(R.id.txt_default_attention));
        assertEquals("70", text(R.id.txt_default_meditation));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_default_start).getVisibility());

        idleFor(4000);
        assertArrayEquals(packet(0xBC, 3), sent()); // five seconds in: the filter type is read
        // After answer 4, the activity writes a set request one second later and reads the value
        // back a second after that. Answer 5 ends the exchange, and three quiet seconds show that
        // nothing more is written.
        feed(packet(0xBC, 0x04));                   // 50 Hz
        await(() -> logged("NeurowavesActivity", "DE_FILTER_TYPE: 4"));
        idleFor(1000);
        assertArrayEquals(packet(0xBC, 2), sent()); // set to 60 Hz
        idleFor(1000);
        assertArrayEquals(packet(0xBC, 3), sent()); // read back
        feed(packet(0xBC, 0x05));
        await(() -> logged("NeurowavesActivity", "DE_FILTER_TYPE: 5"));
        idleFor(3000);
        assertEquals(0, sent().length);             // once only
    }

    @Test
    public void trainingRunsPacerAndNeurobarThenMoodAndStoresTheRecord() throws Exception {
        // One-second phases for breathing in, holding, breathing out and holding. Notifications
        // are on, so the pacer plays the ringtone URI and crossing the attention threshold plays
        // the alarm URI. The session length 0.1 is what makes the session end within the six
        // seconds waited below.
        AppState.prefs.edit().putString("pref_pacer_session", "0.1").putString("pref_pacer_inale", "1")
                .putString("pref_pacer_inale_ret", "1").putString("pref_pacer_exale", "1").putString("pref_pacer_exale_ret", "1")
                .putBoolean("pref_pacer_notifications", true).putString("pref_pacer_notifications_ringtone", "content://settings/system/ringtone")
                .putBoolean("pref_pacer_show_sensor", true).putString("notifications_new_message_ringtone", "content://settings/system/alarm_alert").apply();
        AppState.sessionData.setTipo("0");
        start("treino");
        idleFor(1000);
        // Start sets AppState.startTime and fills the session record with the SKU, that start time
        // as bti, and the profile id as the user of both the record and the measurements.
        click(R.id.btn_default_start);
        long begin = AppState.startTime;
        assertEquals(PacerFragment.class, shown());
        SessionRecord record = AppState.sessionData;
        assertArrayEquals(new Object[]{"Morning", begin, "ana", "ana"},
                new Object[]{record.getSku(), record.getBti(), record.getUser(), AppState.eegData.getUser()});

        idleFor(100);
        assertEquals("Breathe in", text(R.id.text_pacer_instruction));
        assertTrue(logged("NotificationPlayer", "content://settings/system/ringtone->")); // the pacer sound
        idleFor(1000);
        assertEquals("Hold", text(R.id.text_pacer_instruction));
        idleFor(1000);
        assertEquals("Breathe out", text(R.id.text_pacer_instruction));
        // Attention 60 is fed during the out phase, so the neurobar shows it by the next hold.
        feed(packet(0x04, 60, 0x05, 70));
        await(() -> AppState.eegData.getAttention() == 60);
        idleFor(1000);
        assertEquals("Hold", text(R.id.text_pacer_instruction));
        assertEquals("60", text(R.id.txt_bar_attention));
        assertEquals("70", text(R.id.txt_bar_meditation));
        assertTrue(logged("NotificationPlayer", "content://settings/system/alarm_alert->")); // attention over 50
        Thread.sleep(100);                          // the sampler stores a few

        idleFor(3000);                              // the six-second session ends
        assertEquals(MoodFragment.class, shown());
        View pie = activity.findViewById(R.id.pieChartMood);
        // The radius is the smaller half-side, so the tapped point stays inside the pie. A single
        // ACTION_UP there is enough for the chart to select a slice and move on to the evaluation
        // screen.
        float cx = pie.getWidth() / 2f, cy = pie.getHeight() / 2f, r = Math.min(cx, cy);
        long now = SystemClock.uptimeMillis();      // right of the centre, a little below: the third slice
        pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx + r / 2, cy + r / 8, 0));
        assertEquals(EvaluationFragment.class, shown());
        assertEquals("Relaxed", text(R.id.txt_evaluation_mood));

        // loadObrozoData fills AppState.history. The fresh database holds only this session, so
        // row 0 is its record, with start time, SKU, mood and a positive length.
        AppState.database.loadObrozoData();
        Map<String, String> row = AppState.history.get(0);
        assertEquals(String.valueOf(begin), row.get("startTime"));
        assertEquals("Morning", row.get("file_name_text"));
        assertEquals("Relaxed", row.get("txt_mood"));
        assertTrue(Integer.parseInt(row.get("file_length_text")) > 0);
        click(R.id.btn_evaluation_finish);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void evaluationStoresTheRecordAtOnceAndSamplesWhileOpen() throws Exception {
        // An evaluation skips the pacer: Start stores the session row at once, before any reading
        // arrives. A sampler then keeps writing measurements while the screen is open, so the last
        // sample carries the fed attention of 45.
        start("evaluation");
        idleFor(1000);
        click(R.id.btn_default_start);
        assertEquals(EvaluationFragment.class, shown());
        assertEquals("Morning", text(R.id.txt_evaluation_name));
        assertEquals(1, AppState.database.sessionTable.loadSessions(AppState.startTime, "ana").size());

        idleFor(1000);
        feed(packet(0x04, 45));
        await(() -> AppState.eegData.getAttention() == 45);
        Thread.sleep(200);
        List<Measurements> samples = AppState.database.neuroTable.queryByStartTime(AppState.startTime, "ana");
        assertEquals(45, samples.get(samples.size() - 1).getAttention(), 0);
    }

    @Test
    public void gameLoadsThePageStoresGameOverAndOpensTheMood() throws Exception {
        // A 60000 ms timer for the game named plane. The timer reaches the page through init, and
        // the game name keys the stored score.
        AppState.prefs.edit().putInt("pref_play_game_timer", 60000).putString("pref_play_game_checked", "plane").apply();
        feed(packet(0x04, 60, 0x05, 70));
        start("game");
        await(() -> AppState.eegData.getMeditation() == 70);
        click(R.id.btn_default_start);
        assertEquals(GameFragment.class, shown());
        WebView web = activity.findViewById(R.id.webview_game);
        assertEquals("file:///android_asset/numbers.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric does not run the page, so the test calls onPageFinished itself. The activity
        // then loads init with the timer and later pushes the readings as update(60.0,70.0).
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/numbers.html");
        assertEquals("javascript:init( 60000)", shadowOf(web).getLastLoadedUrl());
        await(() -> "javascript:update(60.0,70.0)".equals(shadowOf(web).getLastLoadedUrl()));

        GameJsInterface page = (GameJsInterface) shadowOf(web).getJavascriptInterface("Android");
        Thread bridge = new Thread(() -> page.gameOver("42", "60")); // the WebView's own thread
        bridge.start();
        bridge.join();
        // The bridge call posts to the main thread, and 10 ms of idling runs that post. It stores
        // the points and time under the plane keys and shows the score dialog, whose positive
        // button opens the mood screen.
        idleFor(10);
        assertEquals("42", AppState.prefs.getString("pref_store_game_points_plane", null));
        assertEquals("60", AppState.prefs.getString("pref_store_game_time_plane", null));
        assertEquals("You scored 42 points.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MoodFragment.class, shown());
    }

    @Test
    public void leavingAsksFirstThenClosesTheHeadsetAndStopsRecording() throws Exception {
        feed(packet(0x04, 60));
        start("treino");
        await(() -> AppState.eegData.getAttention() == 60);
        click(R.id.btn_default_start);
        shown();

        // Back and the close menu item both ask first. Declining keeps the activity open, and
        // accepting finishes it.
        activity.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.action_close);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // Only destroying the activity closes the socket and clears the attention value and the
        // session SKU.
        controller.pause().stop().destroy();
        assertFalse(socket.isConnected());
        assertEquals(0, AppState.eegData.getAttention(), 0);
        assertEquals("", AppState.sessionData.getSku());
    }

    @Test
    public void withoutADeviceTheScreenOpensAndStartWorks() throws Exception {
        // With no device the readings stay at 0. The pacer's finish button then goes straight to
        // the mood screen, and the end time stays 0.
        AppState.device = null;
        start("treino");
        idleFor(1000);
        assertEquals("0", text(R.id.txt_default_attention));
        click(R.id.btn_default_start);
        assertEquals(PacerFragment.class, shown());
        click(R.id.btn_concluir_pacer);
        assertEquals(MoodFragment.class, shown());
        assertEquals(0, AppState.eegData.getEndTime());
        idleFor(2500);                              // two neurobar ticks: its timer went with the pacer
        assertEquals(MoodFragment.class, shown());
    }
}
