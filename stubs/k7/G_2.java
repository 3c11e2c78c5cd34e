// Stand-in for ExoPlayer's Util bundled by an ad SDK (shrunk k7.G_2; not served): the SDK level app/core/ServiceAdapter reads.
package k7;

public final class G_2 {
    public static final int a = android.os.Build.VERSION.SDK_INT;
}
