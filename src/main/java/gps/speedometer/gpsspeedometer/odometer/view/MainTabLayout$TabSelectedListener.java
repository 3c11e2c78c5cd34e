/*
 * Selection listener for MainTabLayout tabs. Each tab's custom view holds a regular title and a
 * bold title. Selecting a tab shows the bold one in the theme's accent color and hides the regular
 * one, and unselecting does the reverse. Both are toggled with visibility 4 (INVISIBLE), so the
 * hidden text still keeps its space.
 */
package gps.speedometer.gpsspeedometer.odometer.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import compat.ContextHelper;

import gps.speedometer.gpsspeedometer.odometer.R;

import java.util.concurrent.atomic.AtomicInteger;

import tabs.TabStrip$Item;
import tabs.TabStrip$SelectionListener;

import app.support.ThemeColors;
import theme.ThemeConfig;

public final class MainTabLayout$TabSelectedListener implements TabStrip$SelectionListener {
    public final Context context;

    public MainTabLayout$TabSelectedListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onItemUnselected(TabStrip$Item item) {
        View view = item.customView;
        // A tab with no custom view gives null text views, and then nothing changes.
        TextView textView2 = (TextView) (view != null ? view.findViewById(R.id.tabTitleView) : null);
        View view2 = item.customView;
        TextView textView3 = (TextView) (view2 != null ? view2.findViewById(R.id.boldTextView) : null);
        if (textView3 != null) {
            textView3.setVisibility(4);
        }
        if (textView2 == null) {
            return;
        }
        // Restores the regular title; its bold twin was hidden above.
        textView2.setVisibility(0);
    }

    @Override
    public final void onItemSelected(TabStrip$Item item) {
        AtomicInteger atomicInteger = ThemeConfig.themeIndex;
        int position = item.position;
        View view = item.customView;
        TextView textView = (TextView) (view != null ? view.findViewById(R.id.tabTitleView) : null);
        View view2 = item.customView;
        TextView textView2 = (TextView) (view2 != null ? view2.findViewById(R.id.boldTextView) : null);
        if (textView2 != null) {
            Context context = this.context;
            // The accent color is read again on each selection, so it follows the current theme
            // setting.
            textView2.setTextColor(ContextHelper.getColor(context, ThemeColors.getAccentColorRes()));
        }
        if (textView2 != null) {
            textView2.setVisibility(0);
        }
        if (textView == null) {
            return;
        }
        textView.setVisibility(4);
    }

    @Override
    public final void onItemReselected(TabStrip$Item item) {
    }
}
