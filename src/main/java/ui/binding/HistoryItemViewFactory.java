/*
 * When invoked, inflates a fixed layout into the given history item view and looks up eight
 * children in a fixed order. The first child that is missing stops the lookups and is reported by
 * resource name in a NullPointerException. A HistoryItemTopViewBinding is returned only when all
 * eight are found.
 */
package ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.MiscUtils;
import app.binding.HistoryItemTopViewBinding;
import kotlin.jvm.functions.Function0;
import gps.speedometer.gpsspeedometer.odometer.view.HistoryItemTopView;

public final class HistoryItemViewFactory implements Function0 {
    public final Context context;
    public final HistoryItemTopView view;

    public HistoryItemViewFactory(Context context, HistoryItemTopView view) {
        this.context = context;
        this.view = view;
    }

    // Inflates the layout into the view and binds its children
    @Override // functions.Function0
    public final Object invoke() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        HistoryItemTopView view = this.view;
        // Inflating with the view as root attaches the layout's children to it, and the lookups
        // below search inside that view.
        inflater.inflate(2131493199, view);
        // id is set before each lookup, so when a lookup returns null the nested checks fall
        // through with that child's id still held for the error.
        int id = 2131296453;
        TextView textView1 = (TextView) MiscUtils.findChildViewById(2131296453, view);
        if (textView1 != null) {
            id = 2131296713;
            TextView textView2 = (TextView) MiscUtils.findChildViewById(2131296713, view);
            if (textView2 != null) {
                id = 2131296674;
                TextView textView3 = (TextView) MiscUtils.findChildViewById(2131296674, view);
                if (textView3 != null) {
                    id = 2131296832;
                    TextView textView4 = (TextView) MiscUtils.findChildViewById(2131296832, view);
                    if (textView4 != null) {
                        id = 2131297411;
                        ImageView imageView1 = (ImageView) MiscUtils.findChildViewById(2131297411, view);
                        if (imageView1 != null) {
                            id = 2131297874;
                            ImageView imageView2 = (ImageView) MiscUtils.findChildViewById(2131297874, view);
                            if (imageView2 != null) {
                                id = 2131297890;
                                TextView textView5 = (TextView) MiscUtils.findChildViewById(2131297890, view);
                                if (textView5 != null) {
                                    id = 2131297980;
                                    View child = MiscUtils.findChildViewById(2131297980, view);
                                    if (child != null) {
                                        // Reached only when all eight lookups succeed; the binding
                                        // receives the root view followed by the children in
                                        // lookup order.
                                        return new HistoryItemTopViewBinding(view, textView1, textView2, textView3, textView4, imageView1, imageView2, textView5, child);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name. For example, if the second
        // TextView is missing, id still holds that lookup's id and the message names it rather
        // than the first.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
