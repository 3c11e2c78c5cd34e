// Stand-in for a bundled ExoPlayer's playback info (shrunk u6.a0_2, not served): the fields app/callbacks/ListenerAdapter reads.
package u6;

public class a0_2 {
    public boolean l;
    public int e;
}
