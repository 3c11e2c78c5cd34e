package ui.binding;

import androidx.viewpager2.widget.ViewPager2;

import gps.speedometer.gpsspeedometer.odometer.view.ViewPagerLineIndicator;

/**
 * Moves the line indicator as the pager scrolls or changes page.
 */
public final class LineIndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final ViewPagerLineIndicator indicator;
    /**
     * -1 means no scroll has been seen yet.
     */
    public int lastPosition = -1;

    public LineIndicatorPageListener(ViewPagerLineIndicator viewPagerLineIndicator) {
        this.indicator = viewPagerLineIndicator;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int position) {
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int i, float f, int i2) {
        ViewPagerLineIndicator this$0 = this.indicator;
        // Scroll updates apply only when the indicator follows the scroll.
        if (!this$0.smooth) {
            return;
        }
        boolean z = this$0.dragging;
        // Coarse comparison of the last and current values gives the scroll direction
        int i3 = this.lastPosition / 10;
        int i4 = i2 / 10;
        if (i3 > i4) {
            z = false;
        } else if (i3 < i4) {
            z = true;
        }
        int i5 = this$0.count;
        // A zero item count would make the modulo divide by zero, so the update is skipped.
        if (i5 > 0) {
            this$0.position = i % i5;
            this$0.dragging = z;
            // The offset is the fraction f of the free track, e.g. a track of 300 and a line of
            // 100 at f=0.5 gives 100.
            this$0.offset = (this$0.selectedWidth - this$0.itemWidth) * f;
            this$0.invalidate();
        }
        this.lastPosition = i2;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        ViewPagerLineIndicator this$0 = this.indicator;
        // Page selection applies only when not following the scroll, which is the opposite of onPageScrolled().
        if (this$0.smooth) {
            return;
        }
        int i = this$0.count;
        if (i > 0) {
            this$0.position = position % i;
            this$0.dragging = false;
            // Snaps to the page start with zero offset.
            this$0.offset = (this$0.selectedWidth - this$0.itemWidth) * 0.0f;
            this$0.invalidate();
        }
    }
}
