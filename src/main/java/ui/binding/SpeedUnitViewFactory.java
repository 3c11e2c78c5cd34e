/*
 * When invoked, inflates a fixed layout into the given speed-unit view and returns a binding of
 * the view, its SingleChoiceView and a TextView, looked up in that order.
 */
package ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.util.MiscUtils;
import databinding.SettingsSpeedUnitViewBinding;

import kotlin.jvm.functions.Function0;
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView;
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedUnitView;

public final class SpeedUnitViewFactory implements Function0 {
    public final Context context;
    public final SettingsSpeedUnitView view;

    public SpeedUnitViewFactory(Context context, SettingsSpeedUnitView view) {
        this.context = context;
        this.view = view;
    }

    // Inflates the layout into the view and binds its children
    @Override // functions.Function0
    public final Object invoke() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        SettingsSpeedUnitView view = this.view;
        inflater.inflate(2131493332, view);
        // id tracks the lookup in progress, so the error names the child that was missing.
        int id = 2131297742;
        SingleChoiceView choiceView = (SingleChoiceView) MiscUtils.findChildViewById(2131297742, view);
        if (choiceView != null) {
            id = 2131297858;
            TextView textView = (TextView) MiscUtils.findChildViewById(2131297858, view);
            if (textView != null) {
                return new SettingsSpeedUnitViewBinding(view, choiceView, textView);
            }
        }
        // Reached when either lookup returns null; the NullPointerException carries that child's
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
