/*
 * Handles the pacer sound's load completion by calling setVolume with the stored sound id and the
 * raw stream level. It then posts a DelayedPacerPlay with zero delay on a Handler bound to the
 * calling thread's Looper, so playback runs after this callback returns.
 */
package app.notify;

import android.media.SoundPool;
import android.os.Handler;

class PacerLoadListener implements SoundPool.OnLoadCompleteListener {
    final NotificationPlayer player;
    final int soundId;
    final float streamVolume;
    final float leftVolume;
    final float rightVolume;

    PacerLoadListener(NotificationPlayer player, int soundId, float streamVolume, float leftVolume, float rightVolume) {
        this.player = player;
        this.soundId = soundId;
        this.streamVolume = streamVolume;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.player.soundPool.setVolume(this.soundId, this.streamVolume, this.streamVolume);
        Handler handler = new Handler();
        DelayedPacerPlay play = new DelayedPacerPlay(this, soundPool);
        handler.postDelayed(play, 0);
    }
}
