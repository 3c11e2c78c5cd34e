// Stand-in for an ExoPlayer internal bundled by an ad SDK (the media source event dispatcher; not served): called by app/dispatch/DispatchRunnable's default kind. It dispatches nothing.
package playback;

public final class PlaybackEventDispatcher {
    public void dispatchEvent(int index, Object periodId, LoadData data) {
    }

    public static final class Target {
        public int index;
        public Object periodId;
    }
}
