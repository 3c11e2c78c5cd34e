/*
 * Enlarges a view's tappable area by installing a TouchDelegate on its parent, whose rectangle is
 * the target's hit rect grown by padding on each side.
 */
package app.ui.ext;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable {

    public final View target;
    public final int padding;
    public final View parent;

    public TouchAreaExpander(View target, View parent, int padding) {
        this.target = target;
        this.padding = padding;
        this.parent = parent;
    }

    @Override
    public final void run() {
        Rect r = new Rect();
        View v = target;

        // The hit rect is in the parent's coordinates, as TouchDelegate expects; with padding 10,
        // the rect (0,0,40,40) becomes (-10,-10,50,50).
        v.getHitRect(r);

        // Grow the target's hit rect by the padding on every side
        r.top -= padding;
        r.left -= padding;
        r.bottom += padding;
        r.right += padding;

        TouchDelegate delegate = new TouchDelegate(r, target);

        parent.setTouchDelegate(delegate);
    }
}
