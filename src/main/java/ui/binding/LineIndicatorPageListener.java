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
    public int lastOffsetPixels = -1;

    public LineIndicatorPageListener(ViewPagerLineIndicator viewPagerLineIndicator) {
        this.indicator = viewPagerLineIndicator;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int position) {
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ViewPagerLineIndicator indicator = this.indicator;
        // Scroll updates apply only when the indicator follows the scroll.
        if (!indicator.smooth) {
            return;
        }
        boolean dragging = indicator.dragging;
        // Coarse comparison of the last and current values gives the scroll direction
        int lastCoarseOffset = this.lastOffsetPixels / 10;
        int coarseOffset = positionOffsetPixels / 10;
        if (lastCoarseOffset > coarseOffset) {
            dragging = false;
        } else if (lastCoarseOffset < coarseOffset) {
            dragging = true;
        }
        int count = indicator.count;
        // A zero item count would make the modulo divide by zero, so the update is skipped.
        if (count > 0) {
            indicator.position = position % count;
            indicator.dragging = dragging;
            // The offset is the fraction positionOffset of the free track, e.g. a track of 300 and a line of
            // 100 at positionOffset=0.5 gives 100.
            indicator.offset = (indicator.selectedWidth - indicator.itemWidth) * positionOffset;
            indicator.invalidate();
        }
        this.lastOffsetPixels = positionOffsetPixels;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        ViewPagerLineIndicator indicator = this.indicator;
        // Page selection applies only when not following the scroll, which is the opposite of onPageScrolled().
        if (indicator.smooth) {
            return;
        }
        int count = indicator.count;
        if (count > 0) {
            indicator.position = position % count;
            indicator.dragging = false;
            // Snaps to the page start with zero offset.
            indicator.offset = (indicator.selectedWidth - indicator.itemWidth) * 0.0f;
            indicator.invalidate();
        }
    }
}
