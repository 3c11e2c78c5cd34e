package app.view.compat;

import android.view.View;

public interface InsetsListener {
    /**
     * Returns a WindowInsetsHolder, which may differ from the one passed in.
     */
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsets);
}
