/*
 * Despite its name, acts when its view gains focus, calling setStartPosition(false), the opposite
 * of ModifyPositionFocusGainListener.
 */
package app.callbacks;

import android.view.View;

public final class ModifyPositionFocusLossListener implements View.OnFocusChangeListener {
    public final ModifyPositionFragment owner;

    public ModifyPositionFocusLossListener(ModifyPositionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus leaves the fragment's state as it was.
        if (hasFocus) {
            owner.setStartPosition(false);
        } else {
            ModifyPositionFragment.Companion companion = ModifyPositionFragment.Companion;
        }
    }
}
