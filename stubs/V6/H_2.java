// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk V6.H_2, the media source list; not served): the holder app/ui6/TaskFailureReleaser.releaseBuffer reads. Nothing creates one.
package V6;

public final class H_2 {
    public static final class b_2 {
        public Source b;
    }

    public interface Source {
        void release();
    }
}
