/*
 * Runs the owning fragment's search when the keyboard's search action fires, and reports the event
 * consumed only then.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditLocationEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchHistoryFragment owner;

    public EditLocationEditorActionListener(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        boolean consumed = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH; other actions return false so default handling
        // continues.
        if (i == 3) {
            owner.performSearch();
            consumed = true;
        }
        return consumed;
    }
}
