package app.ads.revenue;

/**
 * Single-method callback that delivers one boolean result to its implementer.
 */
public interface BooleanCallback {
    void onResult(boolean value);
}
