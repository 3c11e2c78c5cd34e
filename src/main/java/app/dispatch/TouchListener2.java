/*
 * Touch listener that forwards every event to the static Qh.a. Its boolean result tells the view
 * whether the touch was consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Qh;

public final class TouchListener2 implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return Qh.a(view, motionEvent);
    }
}
