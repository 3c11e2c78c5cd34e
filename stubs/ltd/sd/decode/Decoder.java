// Stand-in for the vendor's native string-decoder library (ltd.sd.decode), which is not part of
// this build: the native code is absent, so nativeLoaded stays false and nothing is decoded.
package ltd.sd.decode;

public final class Decoder {
    public static boolean nativeLoaded = false;
    // Install check read by SplashActivity (Decoder.a): whether the native library loaded.
    public static boolean a = nativeLoaded;

    // Whether the native decoder is there (PermissionCheckTask); false in this build.
    public static boolean loaded = nativeLoaded;

    // Decodes an encoded config string; the native code is absent, so this cannot run.
    public static String dcs(String str) {
        throw new UnsupportedOperationException("native decoder not present");
    }

    public static byte[] decodeBytesNative(String str, String key) {
        throw new UnsupportedOperationException("native decoder not present");
    }
}
