package app.notify;

import android.media.SoundPool;

/**
 * Plays the pacer sound once at normal rate and priority 1 with no looping, then unloads the
 * sample, which the next pacer sound loads again.
 */
class DelayedPacerPlay implements Runnable {
    final PacerLoadListener listener;
    final SoundPool soundPool;

    DelayedPacerPlay(PacerLoadListener listener, SoundPool soundPool) {
        this.listener = listener;
        this.soundPool = soundPool;
    }

    @Override
    public void run() {
        this.soundPool.play(this.listener.soundId, this.listener.leftVolume, this.listener.rightVolume, 1, 0, 1.0F);
        this.soundPool.unload(this.listener.soundId);
    }
}
