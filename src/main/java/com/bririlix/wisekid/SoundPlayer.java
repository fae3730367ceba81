/*
 * Plays short sound effects from a SoundPool of up to five streams, keyed by the caller's own ids.
 * load maps each id to a pool sample and counts pending decodes, which the load-complete listener
 * counts down. play reads the repeat and multi-sound settings, may stop the previous stream, and
 * plays at the current media volume. After release, pause and stop can no longer be used.
 */
package com.bririlix.wisekid;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.Toast;

import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.PrefStore;

import java.util.HashMap;

public class SoundPlayer {
    private SoundPool soundPool = null;
    private HashMap<Integer, Integer> soundIds = null;
    private AudioManager audioManager = null;
    private Context context = null;
    private PrefStore prefs;

    public SoundPlayer(Context context) {
        this.context = context;
        this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<Integer, Integer>();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        prefs = PrefStore.getInstance(this.context);

        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Counts down whatever the status, so a failed load also stops blocking play.
                loading--;
            }
        });
    }

    // how many samples are still decoding; play waits until none is
    int loading;
    public void load(int id, int mediaid) {
        loading++;
        soundIds.put(id, this.soundPool.load(this.context, mediaid, 1));
    }

    int streamId = 0;
    public int play(int id, int loop) {

        // A loop argument of 1 forces a single play; any other argument is replaced by the
        // setting, so a setting of 0 plays once and 2 plays three times. A stored value that is
        // not an integer makes parseInt throw.
        int repeatSound = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("RepeatSound"), StringCodec.encode("0"))));
        if(loop == 1)
            repeatSound = 0;
        // the repeat setting decides the loop count; 1 means repeat 9 more times
        if (repeatSound == 1) {
            loop = 9;
        } else {
            loop = repeatSound;
        }

        int multiSound = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("MultiSound"), StringCodec.encode("0"))));
        // With this setting at 0 only one sound plays at a time, because the stream started by the
        // previous call is stopped first.
        if (multiSound == 0)
        {
                stop();
        }

        // Ratio of the current to the maximum media volume, for example 7 of 15 gives about 0.47,
        // used for both channels.
        float streamVolume = (float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // An unknown id, or any load still pending, gives stream id 0 and a toast instead of
        // sound.
        if(soundIds.containsKey(id) && loading == 0) {
            streamId = soundPool.play(soundIds.get(id), streamVolume, streamVolume, 1, loop, 1.0f);

        } else {
            streamId = 0;
            Toast.makeText(context, "منتظر بارگذاری صدا باشید.", Toast.LENGTH_SHORT).show();
        }

        return streamId;
    }

    public void release() {
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
    }
    public void pause() {
            this.soundPool.autoPause();
    }
    public void stop() {
       soundPool.stop(streamId);
    }
}
