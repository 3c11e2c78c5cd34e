/*
 * When invoked, inflates a fixed layout into the given speed-limit settings view and looks up
 * eleven children in a fixed order, stopping at the first that is missing. Four of them are only
 * required to exist; the other seven, with the root view, go into the
 * SettingsSpeedLimitViewBinding it returns. A missing child ends the method with a
 * NullPointerException naming that child's resource.
 */
package ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.MiscUtils;
import databinding.SettingsSpeedLimitViewBinding;

import kotlin.jvm.functions.Function0;
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView;
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedLimitView;
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView;

public final class SpeedLimitViewFactory implements Function0 {
    public final Context context;
    public final SettingsSpeedLimitView view;

    public SpeedLimitViewFactory(Context context, SettingsSpeedLimitView view) {
        this.context = context;
        this.view = view;
    }

    // Inflates the layout into the view and binds its children
    @Override // functions.Function0
    public final Object invoke() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        SettingsSpeedLimitView view = this.view;
        // Attaches the layout's children to the view itself, so the lookups below search inside
        // it.
        inflater.inflate(2131493337, view);
        // id is set before each lookup, so on failure it names the child that was not found.
        int id = 2131297379;
        Layer layer1 = (Layer) MiscUtils.findChildViewById(2131297379, view);
        if (layer1 != null) {
            id = 2131296938;
            // This child is checked for presence only and is not kept; the same holds for each
            // lookup tested inline without a variable.
            if ((TextView) MiscUtils.findChildViewById(2131296938, view) != null) {
                id = 2131296940;
                TextView textView1 = (TextView) MiscUtils.findChildViewById(2131296940, view);
                if (textView1 != null) {
                    id = 2131297390;
                    if ((TextView) MiscUtils.findChildViewById(2131297390, view) != null) {
                        id = 2131297391;
                        TextView textView2 = (TextView) MiscUtils.findChildViewById(2131297391, view);
                        if (textView2 != null) {
                            id = 2131297580;
                            DJRoundTextView roundTextView = (DJRoundTextView) MiscUtils.findChildViewById(2131297580, view);
                            if (roundTextView != null) {
                                id = 2131297581;
                                if ((ConstraintLayout) MiscUtils.findChildViewById(2131297581, view) != null) {
                                    id = 2131297876;
                                    SingleChoiceView choiceView = (SingleChoiceView) MiscUtils.findChildViewById(2131297876, view);
                                    if (choiceView != null) {
                                        id = 2131297967;
                                        Layer layer2 = (Layer) MiscUtils.findChildViewById(2131297967, view);
                                        if (layer2 != null) {
                                            id = 2131297969;
                                            if ((TextView) MiscUtils.findChildViewById(2131297969, view) != null) {
                                                id = 2131297971;
                                                TextView textView3 = (TextView) MiscUtils.findChildViewById(2131297971, view);
                                                if (textView3 != null) {
                                                    // Binding arguments follow lookup order and leave
                                                    // out the presence-only children.
                                                    return new SettingsSpeedLimitViewBinding(view, layer1, textView1, textView2, roundTextView, choiceView, layer2, textView3);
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
        }
        // For example, if the SingleChoiceView is missing, id still holds its id here and the
        // message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
