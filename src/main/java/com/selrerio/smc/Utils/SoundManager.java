package com.selrerio.smc.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
    private static final String TAG = SoundManager.class.getSimpleName();

    /**
     * The holder class is initialised on first access, so the instance is created lazily and only
     * once.
     */
    public static SoundManager getInst() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static SoundManager INSTANCE = new SoundManager();
    }

    public Drawable mToolbarIcon = null;
    public Drawable mNaviIcon = null;
    private SoundPool lastPool;

    /**
     * no is a sound resource id. Each call builds a new pool of up to 5 streams, and releases the
     * last call's pool, which stops its sound if that still plays.
     */
    public void play(Context context, final int no) {
        if (lastPool != null) lastPool.release();
        final SoundPool soundPool = lastPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        final int soundId = soundPool.load(context, no, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Playback waits for the load to finish. It plays once at full volume and normal
                // speed.
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        });
    }
}
