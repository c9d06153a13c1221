package app.notify;

import android.media.SoundPool;

/**
 * Plays once at normal rate and priority 1 with no looping, then unloads the sample, which the
 * next alert loads again.
 */
class DelayedPlay implements Runnable {
    final VolumeLoadListener listener;
    final SoundPool soundPool;

    DelayedPlay(VolumeLoadListener listener, SoundPool soundPool) {
        this.listener = listener;
        this.soundPool = soundPool;
    }

    @Override
    public void run() {
        this.soundPool.play(this.listener.soundId, this.listener.leftVolume, this.listener.rightVolume, 1, 0, 1.0F);
        this.soundPool.unload(this.listener.soundId);
    }
}
