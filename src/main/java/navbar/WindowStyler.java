/*
 * Sets the navigation bar style for an activity window: color, divider, contrast enforcement and
 * icon lightness. Features are applied only on the API levels that support them. Each method
 * catches and prints any exception, so a styling failure never reaches the caller.
 */
package navbar;

import android.os.Build;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity;

import org.jetbrains.annotations.NotNull;

public final class WindowStyler {

    /** Black navigation bar (the color left unset). */
    public static void applyNavigationBar(AppCompatActivity activity) {
        // Flags 2 sets the "no color" bit, so the 0 is replaced with black. For example, flags 0
        // with color X keeps X.
        applyNavigationBar(activity, 0, 2);
    }

    public static void applyNavigationBar(AppCompatActivity activity, int color, int flags) {
        // Bit 2 of flags means the color was not given; black is used then
        if ((flags & 2) != 0) {
            color = -16777216;
        }
        try {
            Window win = activity.getWindow();
            win.setNavigationBarColor(color);
            int sdk = Build.VERSION.SDK_INT;
            // setNavigationBarDividerColor exists from API 28. Calling it on older devices would
            // fail, so it is guarded.
            if (sdk >= 28) {
                win.setNavigationBarDividerColor(color);
            }
            // setNavigationBarContrastEnforced exists from API 29. Turning it off stops the system
            // from adding its own scrim over the chosen color.
            if (sdk >= 29) {
                win.setNavigationBarContrastEnforced(false);
            }
            // false asks for light icons, which suit the dark bar.
            new WindowInsetsControllerCompat(win, win.getDecorView()).setAppearanceLightNavigationBars(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Styles the MapPickerActivity window with a white navigation bar and a white background
    public static void styleMapPickerWindow(@NotNull MapPickerActivity activity) {
        try {
            Window win = activity.getWindow();
            win.setNavigationBarColor(-1);
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 28) {
                win.setNavigationBarDividerColor(-1);
            }
            if (sdk >= 29) {
                win.setNavigationBarContrastEnforced(false);
            }

            // Painting the decor view too keeps the area behind the bar white.
            win.getDecorView().setBackgroundColor(-1);
            // true asks for dark icons, so they show on the white bar.
            new WindowInsetsControllerCompat(win, win.getDecorView()).setAppearanceLightNavigationBars(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
