/*
 * Plays short raw-resource sounds through one shared SoundPool that is limited to a single stream.
 * The first play of a resource starts loading it, and the load-complete listener plays it once it
 * is ready. Later plays use the cached sample id directly. The map from resource id to sample id
 * lives as long as the singleton.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Short tones from res/raw: the first play of a tone loads it and plays once loaded.
 */
public class SoundPlayer {

    private static SoundPlayer instance;
    private final Context context;
    private final SoundPool soundPool;
    /**
     * Maps a raw resource id to the sample id that SoundPool returned for it; the entry is added
     * as soon as loading starts.
     */
    private final Map<Integer, Integer> soundIds = new HashMap<>();

    private SoundPlayer(Context context) {
        this.context = context;
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Status 0 means the load succeeded, and otherwise nothing is played.
                if (status == 0) {
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new SoundPlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void play(int rawResId) {
        Integer soundId = soundIds.get(rawResId);
        if (soundId == null) {
            // Loading is asynchronous, so on the first request the sound plays only through the
            // load-complete listener.
            soundIds.put(rawResId, soundPool.load(context, rawResId, 1));
        } else {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
