package com.elrovio.utils;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sounds from res/raw on one audio stream. A sound played before it was loaded is loaded
 * then and plays once ready.
 */
public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();
    private int pendingSoundId = 0;

    public SoundPlayer(Context context, int streamType) {
        this.context = context;
        soundPool = new SoundPool(2, streamType, 0);
        soundPool.setOnLoadCompleteListener(this);
    }

    public int load(int rawRes) {
        int soundId = soundIds.get(rawRes);
        if (soundId == 0) {
            soundId = soundPool.load(context, rawRes, 1);
            soundIds.put(rawRes, soundId);
        }
        return soundId;
    }

    public void play(int rawRes) {
        int soundId = soundIds.get(rawRes);
        if (soundId == 0) {
            pendingSoundId = load(rawRes);
        } else {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        if (status == 0 && sampleId == pendingSoundId) {
            pendingSoundId = 0;
            pool.play(sampleId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void release() {
        soundPool.release();
    }
}
