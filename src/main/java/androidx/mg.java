package androidx;

/** The main screen, as the player service and the remote config call it. */
public interface mg {
    /** The player's state: MediaPlayerService.STOPPED, PREPARING or PLAYING */
    void a(int state);

    /** The stream URL from the remote config, played when the user asks */
    void b(String url);
}
