/*
 * Plays one network stream at a time with MediaPlayer inside a Service and reports each state
 * change to its listener. play creates a player and prepares it asynchronously; the state moves
 * from PREPARING to PLAYING once preparation completes. stop, a playback error or a bad source
 * releases the player and reports STOPPED. The player field doubles as the busy flag, non-null
 * from play until stop.
 */
package app.selnerex.service.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.StreamListener;

import java.io.IOException;

/** Plays the stream, started and bound by the main screen, and reports its state to listener. */
public class MediaPlayerService extends Service {
    public static final int STOPPED = 0;
    public static final int PREPARING = 1;
    public static final int PLAYING = 2;
    /**
     * Indexed by the state constants for the log line, so their values 0, 1 and 2 must stay in
     * this order.
     */
    private static final String[] STATES = {"stopped", "preparing", "playing"};

    public StreamListener listener;
    private MediaPlayer player;
    private int state;

    public static class LocalBinder extends Binder {
        public final MediaPlayerService service;

        LocalBinder(MediaPlayerService service) {
            this.service = service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A local binder hands the caller this very instance, which only works for clients in the
        // same process.
        return new LocalBinder(this);
    }

    /** Whether the stream is preparing or playing */
    public boolean isPlaying() {
        return player != null;
    }

    public void play(String url) {
        // StreamActivity only calls play while isPlaying is false, so no other player exists at
        // this point.
        player = new MediaPlayer();
        player.setOnPreparedListener(prepared -> {
            prepared.start();
            report(PLAYING, url);
        });
        // Returning true marks the error as handled, so MediaPlayer doesn't also call a completion
        // listener.
        player.setOnErrorListener((failed, what, extra) -> {
            stop();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // Reported once prepareAsync returns; preparation finishes later, in the prepared
            // listener above.
            report(PREPARING, url);
        } catch (IOException | IllegalArgumentException e) {
            Log.e("MediaPlayerService", "Can't play " + url, e);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            // MediaPlayer.stop is only valid once started, so a player that is still preparing is
            // released without it.
            if (state == PLAYING) {
                player.stop();
            }
            player.release();
            player = null;
        }
        // STOPPED is reported even when no player exists, so onDestroy or a second stop still
        // notify the listener.
        report(STOPPED, "");
    }

    private void report(int newState, String url) {
        state = newState;
        Log.i("MediaPlayerService", STATES[state] + " " + url);
        if (listener != null) {
            listener.onPlayerState(state);
        }
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
