/*
 * Wraps a Kotlin function as an AndroidX back-press callback; it starts disabled, so onBack runs
 * only after something enables it.
 */
package app.ui.ext;

import kotlin.Unit;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function0;

public final class BackPressedCallback extends OnBackPressedCallback {

    public final Function0<?> onBack;

    public BackPressedCallback(Function0<?> onBack) {
        super(false);
        this.onBack = onBack;
    }

    @Override
    public final void handleOnBackPressed() {
        this.onBack.invoke();
    }
}
