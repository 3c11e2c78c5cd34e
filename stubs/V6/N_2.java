// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk V6.N_2, TrackGroup; not served): made by app/debug/DebugStaticHelper. It holds nothing.
package V6;

public final class N_2 {
    public N_2(String id, u6.K_2... formats) {
    }
}
