/*
 * Checks when NotificationPlayer's attention alert plays a sound and vibrates, under Robolectric.
 * setUp stores thresholds 50 and 70 and a fresh SessionRecord. alerts sets the session's tipo and
 * a reading, runs checkAttentionAlerts on a new player, and asks played whether the player's
 * shadow SoundPool played SOUND.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import app.state.AppState;
import app.storage.Measurements;
import app.storage.SessionRecord;

@RunWith(RobolectricTestRunner.class)
public class NotificationPlayerTest {
    /** The default notification sound as the player resolves it when no provider answers. */
    private static final String SOUND = "/system/notification_sound";
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The same preferences object goes into AppState.prefs so the player sees these
        // thresholds, which are stored as strings.
        prefs = AppState.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        prefs.edit().putString("pref_key_attention_threshold", "50").putString("pref_key_meditation_threshold", "70").apply();
        AppState.sessionData = new SessionRecord();
    }

    /** Whether the player's sound got played once loaded. */
    public static boolean played(NotificationPlayer player) {
        ShadowSoundPool pool = shadowOf(player.soundPool);
        try {
            // An IllegalArgumentException here is taken to mean the player never loaded SOUND, so
            // nothing could have played.
            pool.notifyPathLoaded(SOUND, true);
        } catch (IllegalArgumentException nothingLoaded) {
            return false;
        }
        // Idling the main looper lets any work posted by the load run before wasPathPlayed is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return pool.wasPathPlayed(SOUND);
    }

    private boolean alerts(String tipo, float attention, float meditation) {
        AppState.sessionData.setTipo(tipo);
        AppState.eegData = new Measurements();
        AppState.eegData.setAttention(attention);
        AppState.eegData.setMeditation(meditation);
        NotificationPlayer player = new NotificationPlayer(ctx);
        player.checkAttentionAlerts();
        return played(player);
    }

    @Test
    public void attentionAlertFollowsTheSessionTipo() {
        // With tipo "0" only attention counts (60 over 50 alerts, 40 does not even with meditation
        // 90). With "1" only meditation counts (80 over 70 alerts, 60 does not). With an empty
        // tipo either one alerts, and readings equal to 50 and 70 do not.
        assertTrue(alerts("0", 60, 0));
        assertFalse(alerts("0", 40, 90));
        assertTrue(alerts("1", 0, 80));
        assertFalse(alerts("1", 90, 60));
        assertTrue(alerts("", 60, 0));
        assertTrue(alerts("", 0, 80));
        assertFalse(alerts("", 50, 70));
    }

    @Test
    public void alertVibratesOnlyWhenItsPreferenceIsOnAndTheSilentChoicePlaysNothing() {
        // Vibration is off by default; once its preference is on, the alert vibrates for 50 ms,
        // and with the ringtone preference set to an empty string the alert plays no sound.
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        alerts("0", 60, 0);
        assertFalse(shadowOf(vibrator).isVibrating());
        prefs.edit().putBoolean("notifications_new_message_vibrate", true).apply();
        alerts("0", 60, 0);
        assertEquals(50L, shadowOf(vibrator).getMilliseconds());
        prefs.edit().putString("notifications_new_message_ringtone", "").apply();
        assertFalse(alerts("0", 60, 0));
    }
}
