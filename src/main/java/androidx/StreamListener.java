package androidx;

/** The main screen, as the player service and the remote config call it. */
public interface StreamListener {
    /** The player's state: MediaPlayerService.STOPPED, PREPARING or PLAYING */
    void onPlayerState(int state);

    /** The stream URL from the remote config, played when the user asks */
    void onStreamUrl(String url);
}
