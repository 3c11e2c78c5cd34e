package widget;

import android.view.View;

import app.permission.LatLngParser;

import kotlin.jvm.functions.Function1;

/**
 * Action of a settings row: run when the row is clicked.
 */
public interface EventListener {
    void onEvent();

    /** Runs the action with the view on each click of the view (the nav tab's map and action buttons). */
    static void setClickListener(Function1<? super View, ?> action, View view) {
        LatLngParser.setClickListener(action, view);
    }
}
