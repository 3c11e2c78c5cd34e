/*
 * Exposes the SDK version as the decimal string of a fixed integer.
 */
package ads2;

public final class SdkVersion {
    public static final String version = Integer.toString(5027004);
}
