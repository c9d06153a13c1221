/*
 * Plays a user-chosen alert sound and can vibrate, either when the latest EEG attention or
 * meditation reading passes a threshold or on each pacer tick. A ringtone preference URI is first
 * resolved from a settings entry to the real sound URI, then to a file path through MediaStore,
 * and the file is loaded into the shared SoundPool. Loading is asynchronous: the load-complete
 * listener set right after each load sets the volume and posts playback, which then unloads the
 * sample. Preferences and readings come from AppState.
 */
package app.notify;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;

import android.provider.Settings;

import app.state.AppState;

public final class NotificationPlayer {
    private final static String TAG = NotificationPlayer.class.getSimpleName();
    private final Context context;
    /**
     * Package-visible so the load listeners can set volume on it. One pool serves both sounds, and
     * each load replaces the pool's single load-complete listener.
     */
    SoundPool soundPool;

    public NotificationPlayer(Context context) {
        this.context = context;
        SoundPool pool;
        // Below API 21 the factory falls through to its legacy constructor, which allows two
        // streams on the music stream.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            pool = new SoundPool.Builder().setAudioAttributes(attributes).build();
        } else {
            pool = SoundPoolFactory.create();
        }
        this.soundPool = pool;
    }

    /**
     * Returns the MediaStore DATA column of the URI's first row. If the query yields no cursor, it
     * returns the path of the system default notification sound instead.
     */
    private String resolveFilePath(Uri uri) {
        String[] CursorLoaderQuery = {MediaStore.Images.Media.DATA};
        // The silent choice is stored as an empty URI: no file, so nothing loads.
        if (uri.toString().isEmpty()) return "";
        Cursor cursor = new CursorLoader(context, uri, CursorLoaderQuery, null, null, null).loadInBackground();
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } else {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            uri = resolveRingtoneUri(uri);
            return uri.getEncodedPath();
        }
    }

    private void playNewMessageSound() {
        Log.d(TAG, "playLevelNotification: " + AppState.prefs.getString("notifications_new_message_ringtone", "content://settings/system/notification_sound"));
        if (AppState.prefs.getBoolean("notifications_new_message", true)) {
            Uri uri = resolveRingtoneUri(Uri.parse(AppState.prefs.getString("notifications_new_message_ringtone", "content://settings/system/notification_sound")));
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Playback volume is the music stream's fraction of its maximum, e.g. level 6 of 15
            // gives 0.4 on both channels, while the raw level 6 goes in as streamVolume.
            float volume = currentVolume / maxVolume;
            // load returns at once, and the sound plays only when the listener set on the next
            // line fires.
            int alertSound = soundPool.load(resolveFilePath(uri), 1);
            soundPool.setOnLoadCompleteListener(new VolumeLoadListener(this, alertSound, currentVolume, volume, volume));
        }
        // Vibration is checked apart from the sound switch, so it buzzes for 50 ms even when the
        // sound is off.
        if (AppState.prefs.getBoolean("notifications_new_message_vibrate", false)) {
            ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        }
    }

    /**
     * Returns the input URI unchanged for non-settings URIs, when no row comes back, or when the
     * query throws; the error is logged and not rethrown.
     */
    private Uri resolveRingtoneUri(Uri uri) {
        Uri resolved = uri;
        // settings: URIs point to a stored value, not audio, so the real sound URI is read from
        // its "value" column.
        if (Settings.AUTHORITY.equals(uri.getAuthority())) {
            Cursor cursor = null;
            try {
                cursor =this.context.getContentResolver().query(uri, new String[]{Settings.NameValueTable.VALUE}, null, null, null);
                if ((cursor != null) && (cursor.moveToFirst())) {
                    resolved = Uri.parse(cursor.getString(0));
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Log.e(TAG, uri + "->" + resolved);
        return resolved;
    }

    public void checkAttentionAlerts() {
        // Thresholds are stored as strings, parsed as double, and default to 80. The test is
        // strictly greater, so a reading of 80 against a threshold of 80 plays nothing.
        float fattentionThreshold = (float) Double.parseDouble(AppState.prefs.getString("pref_key_attention_threshold", String.valueOf(80)));
        float fmeditationThreshold = (float) Double.parseDouble(AppState.prefs.getString("pref_key_meditation_threshold", String.valueOf(80)));
        // Tipo "0" checks only attention, "1" only meditation, and any other value alerts if either
        // exceeds its threshold.
        if (AppState.sessionData.getTipo().equals("0")) {
            if (AppState.eegData.getAttention() > fattentionThreshold) {
                playNewMessageSound();
                Log.d(TAG, "onDetectObrozo " + AppState.eegData.getEndTime() + " getAttentionThreshold " + fattentionThreshold);
            }
        } else if (AppState.sessionData.getTipo().equals("1")) {
            if (AppState.eegData.getMeditation() > fmeditationThreshold) {
                playNewMessageSound();
                Log.d(TAG, "onDetectObrozo " + AppState.eegData.getEndTime() + " getMeditationThreshold " + fmeditationThreshold);
            }
        } else {
            if (AppState.eegData.getAttention() > fattentionThreshold || AppState.eegData.getMeditation() > fmeditationThreshold) {
                playNewMessageSound();
                Log.d(TAG, "onDetectObrozo " + AppState.eegData.getEndTime() + " getAttentionThreshold " + fattentionThreshold + " getMeditationThreshold " + fmeditationThreshold);
            }
        }
    }

    /**
     * Follows the same path as the new-message sound but uses the pacer preference keys, is off by
     * default, and uses PacerLoadListener in place of VolumeLoadListener.
     */
    public void playPacerSound() {
        Log.d(TAG, "playPacerNotification: " + AppState.prefs.getString("pref_pacer_notifications_ringtone", "content://settings/system/notification_sound"));
        if (AppState.prefs.getBoolean("pref_pacer_notifications", false)) {
            Uri uri = resolveRingtoneUri(Uri.parse(AppState.prefs.getString("pref_pacer_notifications_ringtone", "content://settings/system/notification_sound")));
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume = currentVolume / maxVolume;
            int alertSound = soundPool.load(resolveFilePath(uri), 1);
            soundPool.setOnLoadCompleteListener(new PacerLoadListener(this, alertSound, currentVolume, volume, volume));
        }
        if (AppState.prefs.getBoolean("pref_pacer_notifications_vibrate", false)) {
            ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        }
    }

}
