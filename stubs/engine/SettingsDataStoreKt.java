// Stand-in for an ExoPlayer internal bundled by an ad SDK (the playback info; not served): the field app/debug/DebugLocationAction reads. Nothing creates one.
package engine;

public final class SettingsDataStoreKt {
    public Object playbackParameters;
}
