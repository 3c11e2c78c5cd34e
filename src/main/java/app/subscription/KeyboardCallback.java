package app.subscription;

import org.jetbrains.annotations.Nullable;

public class KeyboardCallback {
    public void onKeyboardHeight(int height) {
        // override if needed
    }

    public void onKeyboardEvent(@Nullable String source) {
        // override if needed
    }
}
