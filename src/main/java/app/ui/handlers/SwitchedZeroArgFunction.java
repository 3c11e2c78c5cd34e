package app.ui.handlers;

import app.actions.IndexedAction;
import app.callbacks.MultiCallback;
import app.dialog.DismissAfterAction;
import app.dialog.FeedbackDialog;
import app.dispatch.IndexedClickAction;
import app.feedback.FeedbackActivityAction;
import app.insets.IndexedInsetsListener;
import app.permission.LatLngParser;
import app.persistence.BaseDatabase;
import app.persistence.StatementHolder;
import app.util.MiscUtils;
import app.view.compat.ViewAnimatorHandle;
import app.view.compat.ViewSupport;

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

import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity;
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView;

import java.util.WeakHashMap;

public final class SwitchedZeroArgFunction implements Function0 {
    public final int index;
    public final Object target;

    public SwitchedZeroArgFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (index) {
            case 0:
                {
                    FeedbackActivity.Companion companion = FeedbackActivity.Companion;
                    FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                    FeedbackActivityAction activityAction = new FeedbackActivityAction(feedbackActivity, 1);
                    IndexedAction dismissAction = new IndexedAction(1);
                    FeedbackDialog dialog = new FeedbackDialog(feedbackActivity);
                    View view = LayoutInflater.from(feedbackActivity).inflate(2131493143, null, false);
                    // Tracks the id of the view being looked up, for the error message below.
                    int id = 2131296610;
                    DJRoundTextView dialogFeedback = (DJRoundTextView) MiscUtils.findChildViewById(2131296610, view);
                    if (dialogFeedback != null) {
                        id = 2131296638;
                        DJRoundTextView dismissFeedback = (DJRoundTextView) MiscUtils.findChildViewById(2131296638, view);
                        if (dismissFeedback != null) {
                            id = 2131297829;
                            DJRoundTextView slidePower = (DJRoundTextView) MiscUtils.findChildViewById(2131297829, view);
                            if (slidePower != null) {
                                dialog.setContentView((LinearLayoutCompat) view);
                                LatLngParser.setOnClick(new MultiCallback(dialog, 2), dialogFeedback);
                                LatLngParser.setOnClick(new DismissAfterAction(activityAction, dialog), slidePower);
                                LatLngParser.setOnClick(new IndexedClickAction(1, dismissAction, dialog), dismissFeedback);
                                if (Build.VERSION.SDK_INT >= 35) {
                                    try {
                                        ViewGroup viewGroup = (ViewGroup) dialog.findViewById(android.R.id.content);
                                        if (viewGroup != null) {
                                            IndexedInsetsListener insetsListener = new IndexedInsetsListener(6);
                                            WeakHashMap<View, ViewAnimatorHandle> animatorMap = ViewSupport.animatorMap;
                                            ViewSupport.InsetsImpl.setInsetsListener(viewGroup, insetsListener);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                return dialog;
                            }
                        }
                    }
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                    throw new NullPointerException(message);
                }
            case 1:
                return Ql.b((Ql) target);
            case 2:
                return l1_2.e((l1_2) target);
            case 3:
                return lj.k((lj) target);
            case 4:
                return we_2.g((we_2) target);
            default:
                {
                    StatementHolder statementHolder = (StatementHolder) target;
                    String query = statementHolder.createQuery();
                    BaseDatabase database = statementHolder.database;
                    database.assertNotMainThread();
                    database.assertNotSuspendingTransaction();
                    return database.getOpenHelper().getWritableDatabase().compileStatement(query);
                }
        }
    }
}
