/*
 * Touch listener that hands every event on its view to yc_2.a and returns that result as whether
 * the event was consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.yc_2;

public final class TouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return yc_2.a(view, motionEvent);
    }
}
