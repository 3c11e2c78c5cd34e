/*
 * Runnable with six actions chosen by kind code, each applied to the one stored target. Codes 0, 1
 * and 4 are static hand-offs, and code 2 invalidates an activity's menu. Code 3 is a layout
 * follow-up for a list item, and any other code calls f with false on a player UI component.
 */
package app.dispatch;

import actions.ViewPostRunnable;

import app.binding.ListItemBinding;

import com.inmobi.media.la_2;
import com.inmobi.media.na_2;

import frames.FrameScheduler;
import androidx.activity.ComponentActivity;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                la_2.b((la_2) this.target);
                return;
            case 1:
                na_2.b((na_2) this.target);
                return;
            case 2:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 3:
                ListItemBinding listItemBinding = (ListItemBinding) this.target;
                // getLineCount reflects the last layout and is 0 before one has happened, so the
                // check needs the subtitle already laid out. With a single line nothing is posted.
                if (listItemBinding.subtitleView.getLineCount() > 1) {
                    // The follow-up is queued on the divider's UI thread rather than run inside
                    // this call.
                    listItemBinding.dividerView.post(new ViewPostRunnable(listItemBinding, 7));
                    return;
                }
                return;
            case 4:
                FrameScheduler.tick((FrameScheduler) this.target);
                return;
            default:
                ((com.google.android.exoplayer2.ui.b_2) this.target).f(false);
                return;
        }
    }
}
