/*
 * Loads a fixed set of raw sound resources into one SoundPool and plays them by their index in the
 * constructor's array, on a background thread. A static map, keyed weakly by pool, holds the
 * sample ids whose load finished with status 0. The play step returns without sound unless its
 * sample is recorded there, so a request made before loading ends is dropped, not queued. The map
 * is shared by every instance and guarded by its own monitor. A static flag mirrors the system
 * sound-effects setting and is re-read by each constructor.
 */
package com.miui.home.launcher.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.provider.Settings;

import com.miui.home.launcher.common.BackgroundThread;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SoundPoolHelper {
    /**
     * Volatile so that a write from one thread is seen by readers on others; it stays true until
     * the setting is first read.
     */
    private static volatile boolean sEnableDeleteSound = true;
    /**
     * Weak keys let a pool that is no longer referenced drop out of the map by itself.
     */
    private static final Map<SoundPool, Set<Integer>> sLoadedSounds = new WeakHashMap<>();
    private final SoundPool mSoundPool;
    private final int[] mSoundIds;

    // rawResIds: the sounds, played later by their index in this array
    public SoundPoolHelper(Context context, int[] rawResIds) {
        updateEnableDeleteSound(context);
        // One stream per sound, so each sound can play without cutting off another: two resources
        // give two streams.
        this.mSoundPool = new SoundPool.Builder().setMaxStreams(rawResIds.length).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
        this.mSoundPool.setOnLoadCompleteListener(SoundPoolHelperLoadCompleteListener.INSTANCE);
        this.mSoundIds = new int[rawResIds.length];
        for (int i = 0; i < rawResIds.length; i++) {
            // Loading is asynchronous, so the id is returned before the sample is ready to play.
            this.mSoundIds[i] = this.mSoundPool.load(context, rawResIds[i], 1);
        }
    }

    static void _lambda$new$0(SoundPool soundPool, int sampleId, int status) {
        // Status 0 is a successful load; a failed sample is never recorded, so it never plays.
        if (status == 0) {
            synchronized (sLoadedSounds) {
                sLoadedSounds.computeIfAbsent(soundPool, pool -> new HashSet<>()).add(sampleId);
            }
        }
    }

    public static boolean getEnableDeleteSound() {
        return sEnableDeleteSound;
    }

    public static void updateEnableDeleteSound(Context context) {
        sEnableDeleteSound = Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1) != 0;
    }

    public void playAsync(int index, float volume) {
        BackgroundThread.post(new SoundPoolHelperPlayTask(this, index, volume));
    }

    void _lambda$playAsync$1$SoundPoolHelper(int index, float volume) {
        synchronized (sLoadedSounds) {
            Set<Integer> loaded = sLoadedSounds.get(this.mSoundPool);
            // The index must be within the resource array given to the constructor.
            if (loaded == null || !loaded.contains(this.mSoundIds[index])) {
                return;
            }
        }
        // Plays outside the lock, with the same volume on left and right, priority 1, no loop and
        // normal rate.
        this.mSoundPool.play(this.mSoundIds[index], volume, volume, 1, 0, 1.0f);
    }

    public void releaseAsync() {
        BackgroundThread.post(new SoundPoolHelperReleaseTask(this));
    }

    void _lambda$releaseAsync$2$SoundPoolHelper() {
        this.mSoundPool.release();
    }
}
