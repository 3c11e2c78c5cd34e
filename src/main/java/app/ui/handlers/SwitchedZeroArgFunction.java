/*
 * Generic zero-argument function that returns a value picked by the index fixed at construction.
 * With index 0 and no target, it returns the array of feedback-option string ids. With index 0 and
 * a FeedbackActivity target, it inflates a feedback dialog layout, wires three buttons and returns
 * the dialog. Indexes 1 to 4 delegate to external helpers. Any other index compiles a Room SQL
 * statement for a StatementHolder. Results are cast to T without a check, so a caller that picks
 * the wrong T gets a ClassCastException where the value is used.
 */
package app.ui.handlers;

import app.actions.IndexedAction;
import app.callbacks.MultiCallback;
import app.dialog.DismissAfterAction;
import app.dialog.FeedbackDialog;
import app.dispatch.IndexedClickAction;
import app.feedback.FeedbackActivityAction;
import insets.InsetsListener;
import app.permission.LatLngParser;
import androidx.room.RoomDatabase;
import app.persistence.StatementHolder;
import app.util.MiscUtils;
import androidx.core.view.ViewCompat;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.inmobi.media.Ql;
import com.inmobi.media.l1_2;
import com.inmobi.media.lj;
import com.inmobi.media.we_2;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.R;
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity;
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView;

public final class SwitchedZeroArgFunction<T> implements Function0<T> {
    public final int index;
    public final Object target;

    public SwitchedZeroArgFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Leaves target null. With index 0 this returns the option array instead of building a dialog.
     */
    public SwitchedZeroArgFunction(int index) {
        this(null, index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        Object target = this.target;
        switch (index) {
            case 0:
                {
                    if (target == null) {
                        // Seven option string ids, returned as an Integer array in this fixed
                        // order.
                        return (T) new Integer[] {R.string.feedback_option_gps_weak, R.string.feedback_option_inaccurate_speed,
                                R.string.feedback_option_speed_zero, R.string.feedback_option_lag, R.string.feedback_option_ads,
                                R.string.feedback_option_suggestions, R.string.feedback_option_others};
                    }
                    FeedbackActivity.Companion companion = FeedbackActivity.Companion;
                    FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                    FeedbackActivityAction activityAction = new FeedbackActivityAction(feedbackActivity, 1);
                    IndexedAction dismissAction = new IndexedAction(1);
                    FeedbackDialog dialog = new FeedbackDialog(feedbackActivity);
                    // Inflated without a parent so the root can become the dialog's whole content
                    // view below.
                    View view = LayoutInflater.from(feedbackActivity).inflate(2131493143, null, false);
                    // Tracks the id of the view being looked up, for the error message below.
                    int id = 2131296610;
                    // The three lookups are nested. When control reaches the throw, id holds the
                    // id of the first view that was not found; for example, if the second lookup
                    // fails, the message names 2131296638.
                    DJRoundTextView dialogFeedback = (DJRoundTextView) MiscUtils.findChildViewById(2131296610, view);
                    if (dialogFeedback != null) {
                        id = 2131296638;
                        DJRoundTextView dismissFeedback = (DJRoundTextView) MiscUtils.findChildViewById(2131296638, view);
                        if (dismissFeedback != null) {
                            id = 2131297829;
                            DJRoundTextView slidePower = (DJRoundTextView) MiscUtils.findChildViewById(2131297829, view);
                            if (slidePower != null) {
                                // The layout root must be a LinearLayoutCompat; any other root
                                // throws ClassCastException here.
                                dialog.setContentView((LinearLayoutCompat) view);
                                // Each handler is bound to this dialog instance. dialogFeedback
                                // gets a MultiCallback with index 2, slidePower gets the activity
                                // action paired with the dialog, and dismissFeedback gets an
                                // IndexedClickAction wrapping dismissAction.
                                LatLngParser.setOnClick(new MultiCallback(dialog, 2), dialogFeedback);
                                LatLngParser.setOnClick(new DismissAfterAction(activityAction, dialog), slidePower);
                                LatLngParser.setOnClick(new IndexedClickAction(1, dismissAction, dialog), dismissFeedback);
                                // On API level 35 and above, an insets listener is set on the
                                // dialog's content view. Any exception is printed and swallowed,
                                // so the dialog is still returned.
                                if (Build.VERSION.SDK_INT >= 35) {
                                    try {
                                        ViewGroup viewGroup = (ViewGroup) dialog.findViewById(android.R.id.content);
                                        if (viewGroup != null) {
                                            InsetsListener insetsListener = new InsetsListener(6);
                                            ViewCompat.setOnApplyWindowInsetsListener(viewGroup, insetsListener);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                return (T) dialog;
                            }
                        }
                    }
                    // getResourceName turns the numeric id into its resource name for the message.
                    // The NullPointerException reports that the layout lacks a required child.
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                    throw new NullPointerException(message);
                }
            case 1:
                return (T) Ql.b((Ql) target);
            case 2:
                return (T) l1_2.e((l1_2) target);
            case 3:
                return (T) lj.k((lj) target);
            case 4:
                return (T) we_2.g((we_2) target);
            default:
                {
                    StatementHolder statementHolder = (StatementHolder) target;
                    String query = statementHolder.createQuery();
                    RoomDatabase database = statementHolder.database;
                    // Both checks run before the database is touched. A call from the main thread,
                    // unless the database allows main-thread queries, or from inside a suspending
                    // transaction throws before any statement is compiled.
                    database.assertNotMainThread();
                    database.assertNotSuspendingTransaction();
                    // getWritableDatabase opens the database if needed. The compiled statement is
                    // returned without being executed.
                    return (T) database.getOpenHelper().getWritableDatabase().compileStatement(query);
                }
        }
    }
}
