package config;

/**
 * The rating dialog's settings, the delegate of ServiceAdapter(activity) (its callers also name it
 * DialogConfig and AdapterConfig).
 */
public final class RatingConfig {
    public boolean rtl;
    public boolean rtlSupported;
    public String message;
    public String storeUrl;
    public boolean cancelOnTouchOutside;
    public boolean optionalFeature;
    public boolean secondaryFeature;
    /** Five stars also open the store page (storeUrl). */
    public boolean enabled;
    /** The rate button's text colour; 0 keeps the theme's. */
    public int buttonColor;
}
