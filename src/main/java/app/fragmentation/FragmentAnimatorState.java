/*
 * Holds a fragment's animation settings and its links to the activity, host and helpers. Enter and
 * exit resource ids use Integer.MIN_VALUE to mean unset, and then the AnimationHolder is used
 * instead. getEnterAnimation chooses between the two sources. getHandler and getAnimatorConfig
 * build their object on the first call and return that same object afterwards.
 */
package app.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import app.backstack.BackStackHelper;
import app.base2.BaseSupportFragment;
import app.transaction.TransactionDelegate;
import app.ui2.AnimationHolder;
import app.ui2.VisibilityController;

/**
 * Animation state and related helpers of a fragment.
 */
public final class FragmentAnimatorState {

    public FragmentActivity activity;
    public SupportFragmentHost delegate;
    public TransactionDelegate supportHelper;
    public boolean isLocked;
    public ShowAnimationRunnable postAnimationTask;
    public boolean isRemoving;
    public boolean isHidden;
    public BaseSupportFragment pendingFragment;
    public int enterAnimationResId;
    public int exitAnimationResId;
    public int popExitAnimationResId;
    public AnimationHolder animationHolder;
    public int requestCode;
    public int launchMode;
    public BackStackHelper stackHelper;
    public BaseSupportFragment hostFragment;
    public VisibilityController animatorConfig;
    public Handler handler;
    public boolean isAnimationDisabled;

    //Retrieves enter animation Animation resource
    public Animation getEnterAnimation() {
        // A set id wins even when a holder exists; for example an id of Integer.MIN_VALUE with a
        // holder returns holder.enterAnimation, while any other id is loaded from the activity.
        if (this.enterAnimationResId != Integer.MIN_VALUE) {
            try {
                return AnimationUtils.loadAnimation(activity, this.enterAnimationResId);
            } catch (Exception e2) {
                // A failed load gives null without falling back to the holder.
                e2.printStackTrace();
                return null;
            }
        }
        AnimationHolder animatorHolder = this.animationHolder;
        if (animatorHolder != null) {
            return animatorHolder.enterAnimation;
        }
        return null;
    }

    //Returns or creates a Handler for delayed tasks
    public Handler getHandler() {
        if (this.handler == null) {
            // The handler is bound to the main looper, so posted tasks run on the UI thread
            // whichever thread first calls this.
            this.handler = new Handler(Looper.getMainLooper());
        }
        return this.handler;
    }

    //Returns or creates animation configuration with defaults
    public final VisibilityController getAnimatorConfig() {
        if (this.animatorConfig == null) {
            VisibilityController formPreferences = new VisibilityController();

            formPreferences.initialized = true;
            formPreferences.pendingHide = true;
            formPreferences.locked = true;
            // hostFragment is read only on the first call, so later changes to it do not reach the
            // cached config.
            formPreferences.host = formPreferences.activeFragment = this.hostFragment;

            this.animatorConfig = formPreferences;
        }
        return this.animatorConfig;
    }
}
