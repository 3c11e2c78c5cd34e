/*
 * Calls setStartPosition(true) on the fragment whenever its view gains focus, marking the start
 * position as the one being edited.
 */
package app.callbacks;

import android.view.View;

public final class ModifyPositionFocusGainListener implements View.OnFocusChangeListener {
    public final ModifyPositionFragment owner;

    public ModifyPositionFocusGainListener(ModifyPositionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus leaves the fragment's flag as it was.
        if (hasFocus) {
            owner.setStartPosition(true);
        } else {
            ModifyPositionFragment.Companion companion = ModifyPositionFragment.Companion;
        }
    }
}
