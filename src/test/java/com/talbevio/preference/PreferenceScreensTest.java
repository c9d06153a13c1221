/*
 * Robolectric tests open each of the three preference screens, check which keys it lists and in
 * what order, then change values through the screens' own rows and dialogs and check that the
 * notification player, the detection scheduler and the pacer pick up the new values. setUp points
 * the static AppState at the default shared preferences and resets its session fields before each
 * test. The helpers are used in a fixed order: open builds a screen and drains the main looper,
 * shownKeys reads its list, and change clicks a row, commits any typed text and drains the looper
 * again so listeners have run before the test checks anything.
 */
package com.talbevio.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.notify.NotificationPlayerTest.played;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.detector.DetectionScheduler;
import app.notify.NotificationPlayer;
import app.state.AppState;
import app.storage.AppDatabase;
import app.storage.Measurements;
import app.storage.SessionRecord;

import com.talbevio.PacerActivity;
import com.talbevio.R;

@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The preference screens write to this same default store, so a value changed through a
        // screen is what the players and scheduler built later read.
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        AppState.sessionData = new SessionRecord();
        // AppState fields are static, so each test sets them again rather than relying on what an
        // earlier test left.
        AppState.pacerHidden = 0;
    }

    private static PreferenceActivity open(Class<? extends PreferenceActivity> screen) {
        PreferenceActivity a = Robolectric.buildActivity(screen).setup().get();
        // Running the queued main-looper tasks lets work the screen posted during setup finish
        // before a test reads its list.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The keys in the order the screen's list shows them. */
    private static List<String> shownKeys(PreferenceActivity a) {
        ListAdapter list = a.getListView().getAdapter();
        List<String> keys = new ArrayList<>();
        // A key's index in this list is its row position in the adapter, which is what change
        // passes to performItemClick.
        for (int i = 0; i < list.getCount(); i++) keys.add(((android.preference.Preference) list.getItem(i)).getKey());
        return keys;
    }

    /** Taps the row of key; an EditTextPreference's dialog then gets text typed and OK pressed. */
    private static void change(PreferenceActivity a, String key, String text) {
        ListView list = a.getListView();
        list.performItemClick(null, shownKeys(a).indexOf(key), 0);
        // A null text is for rows with no dialog, such as the switch in
        // pacerSoundSwitchTurnsThePacerSoundOn, which toggles on the click alone.
        if (text != null) {
            ((EditTextPreference) a.findPreference(key)).getEditText().setText(text);
            // The click opened this dialog; pressing OK stores the typed string in the shared
            // preferences.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachScreenShowsItsKeys() {
        // Each list is the full set of keys in display order, so an added, removed or moved
        // preference fails this test.
        assertEquals(Arrays.asList("pref_key_attention_threshold", "pref_key_meditation_threshold",
                "notifications_new_message", "notifications_new_message_ringtone", "notifications_new_message_vibrate",
                "pref_key_check_logfile", "pref_key_check_logfile_interval"), shownKeys(open(SettingsSessionActivity.class)));
        assertEquals(Arrays.asList("pref_pacer_session", "pref_pacer_inale", "pref_pacer_inale_ret", "pref_pacer_exale",
                "pref_pacer_exale_ret"), shownKeys(open(PacerTimesConfigActivity.class)));
        assertEquals(Arrays.asList("pref_pacer_notifications", "pref_pacer_notifications_ringtone",
                "pref_pacer_notifications_vibrate", "pref_pacer_show_sensor"), shownKeys(open(PacerNotifyConfigActivity.class)));
    }

    @Test
    public void sessionSettingsReachTheAlertAndTheLogInterval() {
        AppState.sessionData.setTipo("0");
        AppState.eegData = new Measurements();
        AppState.eegData.setAttention(60);
        NotificationPlayer player = new NotificationPlayer(ctx);
        // With the stored default threshold, attention 60 plays nothing; after the threshold is
        // set to 50 below, the same 60 plays.
        player.checkAttentionAlerts();
        assertFalse(played(player));

        PreferenceActivity a = open(SettingsSessionActivity.class);
        change(a, "pref_key_attention_threshold", "50");
        change(a, "pref_key_check_logfile_interval", "250");
        // A new player is built after the change, because the first one was built before it.
        player = new NotificationPlayer(ctx);
        player.checkAttentionAlerts();
        assertTrue(played(player));

        // The scheduler gets an empty task; only its interval is checked, and the string "250"
        // typed into the screen must come back as 250 ms.
        DetectionScheduler scheduler = new DetectionScheduler(() -> { });
        scheduler.start();
        scheduler.stop();
        assertEquals(250L, scheduler.getIntervalMs());
    }

    @Test
    public void pacerTimesReachThePacer() {
        AppState.notifier = new NotificationPlayer(ctx);
        AppState.database = new AppDatabase();
        AppState.database.initTables(ctx);
        change(open(PacerTimesConfigActivity.class), "pref_pacer_inale", "2");

        // The pacer loops for ever: frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        PacerActivity pacer = Robolectric.buildActivity(PacerActivity.class).setup().get();
        // Thirty idles of 100 ms move the clock 3 s, more than the 2 s inhale but less than the 5
        // s default, so the instruction must already show the hold text.
        for (int frame = 0; frame < 30; frame++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Breathing in takes 2 s now (5 s by default), so the hold has begun.
        assertEquals(pacer.getString(R.string.pacer_inale_retain),
                ((TextView) pacer.findViewById(R.id.text_pacer_instruction)).getText().toString());
    }

    @Test
    public void pacerSoundSwitchTurnsThePacerSoundOn() {
        NotificationPlayer player = new NotificationPlayer(ctx);
        player.playPacerSound();
        assertFalse(played(player));

        change(open(PacerNotifyConfigActivity.class), "pref_pacer_notifications", null);
        player = new NotificationPlayer(ctx);
        player.playPacerSound();
        assertTrue(played(player));
    }
}
