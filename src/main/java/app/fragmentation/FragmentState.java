package app.fragmentation;

import android.os.Handler;
import android.os.Looper;

import app.action.ActionQueue;
import app.backstack.BackStackHelper;
import app.base2.SensorGestureActivity;
import app.lifecycle.LifecycleHelper;
import app.transaction.TransactionDelegate;

import java.util.LinkedList;

/**
 * State shared by the fragmentation actions of a SensorGestureActivity.
 */
public final class FragmentState {

    public SensorGestureActivity exitQueue;

    public SensorGestureActivity enterQueue;

    public boolean isRunning;

    public BackStackHelper stackHelper;

    public TransactionDelegate transactionHelper;

    public LifecycleHelper lifecycleHelper;

    /**
     * Returns the back stack helper, creating it with an action queue on the main looper.
     *
     * @return back stack helper
     */
    public final BackStackHelper getStackHelper() {

        // Built once on first call and kept; later calls return the same helper.
        if (stackHelper == null) {

            BackStackHelper backStackHelper = new BackStackHelper();
            // The queue gets a main-looper handler and an empty LinkedList before the helper is
            // stored, so a returned helper always has a usable queue.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            ActionQueue taskScheduler = new ActionQueue();
            taskScheduler.queue = new LinkedList<>();
            taskScheduler.handler = mainHandler;
            backStackHelper.actionQueue = taskScheduler;

            stackHelper = backStackHelper;
        }

        return stackHelper;
    }
}
