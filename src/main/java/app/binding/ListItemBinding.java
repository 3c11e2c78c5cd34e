/*
 * Binds a list row whose root is a LinearLayout. bind looks up each required child of the given
 * view in a fixed order. It either returns a binding holding those children or throws with the
 * name of the first ID it could not find. The holder exposes the title, subtitle, value, divider
 * and several container views, so an adapter can fill one row without repeated lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.MiscUtils;

import gps.speedometer.gpsspeedometer.odometer.R;

public final class ListItemBinding {
    public final LinearLayout rootView;

    /**
     * bind fills this field from list_item_value_container_layout.
     */
    public final FrameLayout badgeFrame;

    public final LinearLayout containerLayout;

    public final View dividerView;

    /**
     * bind fills this field from list_item_card_layout.
     */
    public final FrameLayout frameLayout;

    /**
     * bind fills this field from list_item_warning_icon_view.
     */
    public final ImageView iconView;

    /**
     * bind fills this field from list_item_warning_container_layout.
     */
    public final LinearLayout footerLayout;

    public final AppCompatTextView subtitleView;

    public final TextView titleView;

    public final TextView valueView;

    /**
     * The parameter order differs from the field order, and bind passes its arguments in this
     * constructor order, so any change to one must be matched in the other.
     */
    public ListItemBinding(
            LinearLayout rootView,
            TextView titleView,
            FrameLayout frameLayout,
            LinearLayout containerLayout,
            View dividerView,
            AppCompatTextView subtitleView,
            TextView valueView,
            FrameLayout badgeFrame,
            LinearLayout footerLayout,
            ImageView iconView
    ) {

        this.rootView = rootView;
        this.titleView = titleView;
        this.frameLayout = frameLayout;
        this.containerLayout = containerLayout;
        this.dividerView = dividerView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.badgeFrame = badgeFrame;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
    }

    public static ListItemBinding bind(View view) {
        // i always holds the ID currently being looked up, so when a lookup yields null the final
        // throw can name exactly that resource.
        int i = R.id.list_item_title_view;

        TextView titleView = (TextView) MiscUtils.findNestedView(i, view);
        if (titleView != null) {
            i = R.id.list_item_card_layout;

            FrameLayout frameLayout = (FrameLayout) MiscUtils.findNestedView(i, view);
            if (frameLayout != null) {
                i = R.id.list_item_container_layout;

                LinearLayout containerLayout = (LinearLayout) MiscUtils.findNestedView(i, view);
                if (containerLayout != null) {
                    i = R.id.list_item_divider_view;

                    View dividerView = MiscUtils.findNestedView(i, view);
                    if (dividerView != null) {
                        i = R.id.list_item_subtitle_view;

                        AppCompatTextView subtitleView = (AppCompatTextView) MiscUtils.findNestedView(i, view);
                        if (subtitleView != null) {
                            i = R.id.list_item_value_view;

                            TextView valueView = (TextView) MiscUtils.findNestedView(i, view);
                            if (valueView != null) {
                                i = R.id.list_item_value_container_layout;

                                FrameLayout badgeFrame = (FrameLayout) MiscUtils.findNestedView(i, view);
                                if (badgeFrame != null) {
                                    i = R.id.list_item_warning_container_layout;

                                    LinearLayout footerLayout = (LinearLayout) MiscUtils.findNestedView(i, view);
                                    if (footerLayout != null) {
                                        i = R.id.list_item_warning_icon_view;

                                        ImageView iconView = (ImageView) MiscUtils.findNestedView(i, view);
                                        if (iconView != null) {
                                            i = R.id.list_item_warning_text_view;

                                            // This view is required like the others; if it is
                                            // absent, bind throws and names
                                            // list_item_warning_text_view.
                                            AppCompatTextView warningTextView = (AppCompatTextView) MiscUtils.findNestedView(i, view);
                                            if (warningTextView != null) {

                                                // The root itself must be a LinearLayout. Any other
                                                // type throws ClassCastException here, after all the
                                                // children have been found.
                                                LinearLayout rootView = (LinearLayout) view;

                                                return new ListItemBinding(rootView, titleView, frameLayout, containerLayout, dividerView, subtitleView, valueView, badgeFrame, footerLayout, iconView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. For example, if the divider is missing, i
        // equals list_item_divider_view and the message ends with that resource's
        // package-qualified name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
