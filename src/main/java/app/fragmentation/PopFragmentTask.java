/*
 * Queued action that pops a FragmentManager's back stack and then shows the
 * SupportFragmentDelegate left on top of it. If the manager's state was already saved, it only
 * logs a warning and goes on with the pop anyway.
 */
package app.fragmentation;

import android.util.Log;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.W_2;
import androidx.fragment.app.X_2;

import app.action.QueuedAction;
import app.backstack.BackStackHelper;
import app.exceptions.AfterSaveStateException;

public final class PopFragmentTask extends QueuedAction {
    public final BackStackHelper helper;
    public final FragmentManager fragmentManager;

    public PopFragmentTask(BackStackHelper helper, FragmentManager fragmentManager, FragmentManager fragmentManager2) {
        super(1);
        this.helper = helper;
        this.fragmentManager = fragmentManager2;
        // execute works on the second manager argument, and the first goes to the inherited
        // targetManager; RestoreFragmentTask passes the same manager for both.
        this.targetManager = fragmentManager;
    }

    @Override
    public final void execute() {
        this.helper.getClass();

        FragmentManager fragmentManager = this.fragmentManager;

        boolean isStateSaved = false;
        if (fragmentManager instanceof FragmentManager) {
            try {
                isStateSaved = ((FragmentManager) fragmentManager).isStateSaved();
            } catch (Exception e2) {
                // An exception here is only printed and counts as not saved.
                e2.printStackTrace();
            }
        }
        if (isStateSaved) {
            String msg = "Warning: Perform this pop() action after onSaveInstanceState!";
            AfterSaveStateException warning = new AfterSaveStateException(msg);
            Log.w("Fragmentation", warning.getMessage());

            FragmentationConfig config = FragmentationConfig.getInstance();
            config.getClass();
        }

        X_2.a(fragmentManager, new W_2(fragmentManager));

        // Shows the fragment now on top of the back stack; failures are ignored.
        try {

            // The lookup runs after the X_2.a call, so it sees the back stack as that call left
            // it; a null result skips the transaction.
            SupportFragmentDelegate fragmentDelegate = FragmentStackUtil.findBackStackTopSupportFragment(fragmentManager);
            if (fragmentDelegate != null) {

                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.f = 8194;
                transaction.j((Fragment) fragmentDelegate);
                transaction.f(true);
            }
        } catch (Exception e5) {
        }
    }
}
