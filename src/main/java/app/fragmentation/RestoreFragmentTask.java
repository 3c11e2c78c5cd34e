/*
 * Queued action that carries out a back press. It sets the FragmentState running and asks the
 * deepest qualifying support fragment, through BackStackHelper.dispatchBackPressed, to consume the
 * press. Otherwise it either finishes the activity or queues a PopFragmentTask on the stack
 * helper's ActionQueue.
 */
package app.fragmentation;

import android.util.Log;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.action.ActionQueue;
import app.action.QueuedAction;
import app.backstack.BackStackHelper;
import app.compat.ActivityCompatUtils;

import java.util.ArrayList;

public final class RestoreFragmentTask extends QueuedAction {
    public final FragmentState fragmentRecord;

    public RestoreFragmentTask(FragmentState fragmentState) {
        super(3);
        this.fragmentRecord = fragmentState;
    }

    // The top fragment gets the first chance; otherwise the back stack is popped when more than one entry remains.
    @Override
    public final void execute() {
        FragmentState fragmentState = this.fragmentRecord;
        if (!fragmentState.isRunning) {
            fragmentState.isRunning = true;
        }
        FragmentActivity activity = fragmentState.enterQueue;
        SupportFragmentDelegate topFragment = FragmentStackUtil.findTopSupportFragment(activity.getSupportFragmentManager(), null);
        BackStackHelper stackHelper = fragmentState.stackHelper;
        stackHelper.getClass();
        if (BackStackHelper.dispatchBackPressed(topFragment)) {
            return;
        }
        // The fallback path switches to the FragmentState reached through
        // exitQueue.shakeController, and takes its activity and stack helper from there instead of
        // from this task's state.
        FragmentState fragmentState2 = fragmentState.exitQueue.shakeController;
        FragmentActivity activity2 = fragmentState2.enterQueue;
        ArrayList<BackStackRecord> backStack = activity2.getSupportFragmentManager().d;
        // For example, a back stack of 1 entry finishes the activity, while 2 entries queue a pop
        // that leaves 1; a null list counts as 0 entries.
        if ((backStack != null ? backStack.size() : 0) <= 1) {
            ActivityCompatUtils.Impl.finishActivity(activity2);
            return;
        }
        BackStackHelper stackHelper2 = fragmentState2.stackHelper;
        FragmentManager supportFragmentManager = activity2.getSupportFragmentManager();
        stackHelper2.getClass();
        PopFragmentTask popFragmentTask = new PopFragmentTask(stackHelper2, supportFragmentManager, supportFragmentManager);
        if (supportFragmentManager == null) {
            Log.w("Fragmentation", "FragmentManager is null, skip the action!");
        } else {
            ((ActionQueue) stackHelper2.actionQueue).enqueue(popFragmentTask);
        }
    }
}
