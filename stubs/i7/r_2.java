// Stand-in for an ExoPlayer internal interface bundled by an ad SDK (shrunk i7.r_2, TrackNameProvider; not served): the track name of a Format, which app/core/ServiceAdapter's Resources role implements.
package i7;

public interface r_2 {
    String c(u6.K_2 format);
}
