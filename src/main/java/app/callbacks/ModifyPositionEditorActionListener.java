/*
 * Submits the fragment's search when the keyboard's search action fires.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ModifyPositionEditorActionListener implements TextView.OnEditorActionListener {
    public final ModifyPositionFragment host;

    public ModifyPositionEditorActionListener(ModifyPositionFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        ModifyPositionFragment.Companion companion = ModifyPositionFragment.Companion;
        boolean consumed = false;
        if (i == 3) {
            // 3 is IME_ACTION_SEARCH. keyEvent is null for a soft-keyboard action, and requiring
            // ACTION_DOWN (0) otherwise lets a hardware key's down-and-up pair submit only once.
            if (keyEvent == null || keyEvent.getAction() == 0) {
                host.submitSearch();
                consumed = true;
            }
        }
        return consumed;
    }
}
