/*
 * Builds a SoundPool limited to two simultaneous streams. From API 21 it uses the builder with
 * game-usage sonification attributes, and before that the older constructor on the music stream.
 */
package app.notify;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundPoolFactory {
    public static SoundPool create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createModern();
        } else {
            return createLegacy();
        }
    }

    private static SoundPool createLegacy() {
        // Arguments are at most 2 streams, the music stream type, and source quality 1.
        return new SoundPool(2, AudioManager.STREAM_MUSIC, 1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static SoundPool createModern() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_GAME).build();
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(2);
        builder.setAudioAttributes(audioAttributes);
        return builder.build();
    }

}
