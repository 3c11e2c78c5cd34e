package app.view.compat;

import android.view.View;

public interface ViewOffsetConsumer extends BaseViewListener {
    /**
     * Seven parameters in fixed order; implementations must match this exact signature.
     */
    void onViewOffsetChanged(View v, int orientation, int left, int top, int day, int negativeTouchSlop, int[] consumed);
}
