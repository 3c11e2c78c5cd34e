// Stand-in for ExoPlayer's MimeTypes bundled by an ad SDK (shrunk k7.q_2; not served): the calls app/core/ServiceAdapter's track-name role makes. It knows no type.
package k7;

public final class q_2 {
    public static String b(String codec) {
        return null;
    }

    public static int f(String mimeType) {
        return -1;
    }

    public static boolean g(String mimeType) {
        return false;
    }

    public static boolean i(String mimeType) {
        return false;
    }
}
