package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gps.speedometer.gpsspeedometer.odometer.R;

/**
 * Views of the keep-alive permission bottom dialog (permission/ui/PermissionDialog): a panel each
 * for the battery-optimisation whitelist and auto-start, with an allow button and a done mark.
 */
public final class DialogPermissionBottomBinding {
    public final View batteryWhitePanel;
    public final TextView batteryWhiteAllowView;
    public final View batteryWhiteDoneView;
    public final View autoStartPanel;
    public final TextView autoStartAllowView;
    public final View autoStartDoneView;
    public final TextView subtitleView;
    public final View dividerView;
    public final ImageView iconView;

    private DialogPermissionBottomBinding(View root) {
        batteryWhitePanel = find(root, R.id.battery_white_panel);
        batteryWhiteAllowView = find(root, R.id.battery_white_allow_view);
        batteryWhiteDoneView = find(root, R.id.battery_white_done_view);
        autoStartPanel = find(root, R.id.auto_start_panel);
        autoStartAllowView = find(root, R.id.auto_start_allow_view);
        autoStartDoneView = find(root, R.id.auto_start_done_view);
        subtitleView = find(root, R.id.subtitle_view);
        dividerView = find(root, R.id.divider_view);
        iconView = find(root, R.id.icon_view);
    }

    /** Binds the dialog's inflated content; a missing view is reported by its resource name. */
    public static DialogPermissionBottomBinding bind(View view) {
        return new DialogPermissionBottomBinding(view);
    }

    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
