/*
 * TabStrip for the main screen. The constructor registers a MainTabLayout$TabSelectedListener.
 * Connecting a ViewPager gives each tab a custom view inflated from main_tab_item, which holds a
 * regular and a bold copy of the title. The selected tab starts with its bold copy shown in the
 * accent color, matching what the listener does on later selections.
 */
package gps.speedometer.gpsspeedometer.odometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import compat.ContextHelper;

import gps.speedometer.gpsspeedometer.odometer.R;

import java.util.ArrayList;

import tabs.TabStrip;
import tabs.TabStrip$BaseSelectionListener;
import tabs.TabStrip$Item;
import tabs.TabStrip$ItemView;

import app.support.ThemeColors;

public final class MainTabLayout extends TabStrip {
    /**
     * Three title resources, reused in order when there are more tabs than titles.
     */
    public final int[] tabTitles;

    public MainTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int[] titles = {R.string.string_0x7f1201e0, R.string.string_0x7f1201df, R.string.string_0x7f1200f2};
        this.tabTitles = titles;
        MainTabLayout$TabSelectedListener listener = new MainTabLayout$TabSelectedListener(context);
        ArrayList<TabStrip$BaseSelectionListener> arrayList = this.selectedListeners;
        // The listener is added only when an equal one is not already in the shared list.
        if (!arrayList.contains(listener)) {
            arrayList.add(listener);
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        attachViewPager(viewPager, false);
        int tabCount = getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabStrip$Item item = getItemAt(i);
            // Cycles the titles: with four tabs, tab 3 gets 3 % 3 = 0, the first title again.
            int length = i % this.tabTitles.length;
            // Inflated with no parent, so the item's root layout params are not applied at this
            // point.
            View viewInflate = LayoutInflater.from(getContext()).inflate(R.layout.main_tab_item, null);
            TextView textView = (TextView) viewInflate.findViewById(R.id.tabTitleView);
            TextView textView2 = (TextView) viewInflate.findViewById(R.id.boldTextView);
            CharSequence text = getResources().getText(this.tabTitles[length]);
            // Sets the same visible and invisible states the listener uses, so the starting tab
            // already looks selected before any selection event.
            if (i == getSelectedTabPosition()) {
                textView2.setTextColor(ContextHelper.getColor(getContext(), ThemeColors.getAccentColorRes()));
                textView2.setVisibility(0);
                textView.setVisibility(4);
            } else {
                textView2.setVisibility(4);
                textView.setVisibility(0);
            }
            textView.setText(text);
            textView2.setText(text);
            // A missing item leaves the inflated view unused. Otherwise the item view is refreshed
            // so it can pick up its new custom view.
            if (item != null) {
                item.customView = viewInflate;
                TabStrip$ItemView itemView = item.itemView;
                if (itemView != null) {
                    itemView.refresh();
                }
            }
        }
    }
}
