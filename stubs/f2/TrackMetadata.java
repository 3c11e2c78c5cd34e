// Stand-in for an ExoPlayer internal bundled by an ad SDK (Metadata, renamed f2.TrackMetadata; not served): only the type app/location/DispatchCallback (kind 4) passes on. Nothing creates one.
package f2;

public final class TrackMetadata {
}
