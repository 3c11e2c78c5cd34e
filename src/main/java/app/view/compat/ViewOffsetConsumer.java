/*
 * Adds to NestedScrollingParent2 a callback reporting a view's orientation, offsets and a consumed
 * array.
 */
package app.view.compat;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

public interface ViewOffsetConsumer extends NestedScrollingParent2 {
    void onViewOffsetChanged(View v, int orientation, int left, int top, int day, int negativeTouchSlop, int[] consumed);
}
