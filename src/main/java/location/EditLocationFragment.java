package location;

import android.content.Context;

/**
 * Size helper of the settings-row views (app/ui/items): a value already in pixels is returned as it
 * is, a dp value is converted with the screen density.
 */
public final class EditLocationFragment {
    private EditLocationFragment() {
    }

    public static int toPixels(Context context, int value, boolean usePixels) {
        if (usePixels) {
            return value;
        }
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
