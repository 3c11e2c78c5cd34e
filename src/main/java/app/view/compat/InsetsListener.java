package app.view.compat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
    /**
     * Returns a WindowInsetsCompat, which may differ from the one passed in.
     */
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets);
}
