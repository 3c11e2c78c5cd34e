/*
 * Runnable that dispatches on kind to one action on target: 0 plays the guide bubble transition on
 * a GuideHelper, 1 and 2 pass the target to static methods, and any other value refreshes an
 * EditLocationFragment. The target must have the type that its kind casts to, or run throws
 * ClassCastException.
 */
package app.subscription;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import actions.ActionRunner;

import app.binding.GuideBubbleBinding;

import gps.speedometer.gpsspeedometer.odometer.widget.GuideBubbleView;

import location.EditLocationFragment;

public final class AnimationRunnable implements Runnable {

    public final Object target;

    public final int kind;

    public AnimationRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GuideHelper guideHelper = (GuideHelper) this.target;
                GuideBubbleBinding binding = guideHelper.binding;

                // The title, message and next button fade out together, from time 0 over 334 ms.
                ObjectAnimator objectAnimatorOf = ObjectAnimator.ofFloat(binding.titleText, "alpha", 1.0f, 0.0f);
                objectAnimatorOf.setDuration(334L);
                ObjectAnimator objectAnimatorOf2 = ObjectAnimator.ofFloat(binding.messageText, "alpha", 1.0f, 0.0f);
                objectAnimatorOf2.setDuration(334L);
                ObjectAnimator objectAnimatorOf3 = ObjectAnimator.ofFloat(binding.nextButton, "alpha", 1.0f, 0.0f);
                objectAnimatorOf3.setDuration(334L);

                View imageView = binding.arrowImage;
                // The arrow fades in from 167 ms to 501 ms; its scale pulse is chained to the end
                // of this animator.
                ObjectAnimator objectAnimatorOf4 = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f);
                objectAnimatorOf4.setStartDelay(167L);
                objectAnimatorOf4.setDuration(334L);

                // Scale goes from 1.0 to 1.1 and back over 668 ms; since it plays after the arrow
                // fade, it runs from 501 to 1169 ms.
                ObjectAnimator objectAnimatorOf5 = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.1f, 1.0f);
                objectAnimatorOf5.setDuration(668L);
                ObjectAnimator objectAnimatorOf6 = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.1f, 1.0f);
                objectAnimatorOf6.setDuration(668L);

                // The hint fades in from 583 to 917 ms.
                ObjectAnimator objectAnimatorOf7 = ObjectAnimator.ofFloat(binding.hintText, "alpha", 0.0f, 1.0f);
                objectAnimatorOf7.setStartDelay(583L);
                objectAnimatorOf7.setDuration(334L);

                View pointerView = binding.pointerImage;
                // Measuring with 0 specs (UNSPECIFIED) gives the pointer's natural width even if
                // it has not been laid out yet.
                pointerView.measure(0, 0);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                // This is the arrow's layout-param width, not its measured width.
                int initWidth = lp.width;
                // The pointer slides right by its own width plus the arrow width, e.g. 40 + 120 =
                // 160 px, starting at 1169 ms when the scale pulse ends and finishing at 1669 ms.
                ObjectAnimator objectAnimatorOf8 =
                        ObjectAnimator.ofFloat(
                                pointerView,
                                "translationX",
                                0.0f,
                                pointerView.getMeasuredWidth() + initWidth);
                objectAnimatorOf8.setDuration(500L);

                // The bubble slides from this offset back to 0 while it fades in, both from 417 to
                // 751 ms.
                float bubbleOffsetValue = guideHelper.getOffset();
                ObjectAnimator objectAnimatorOf9 =
                        ObjectAnimator.ofFloat(
                                binding.bubbleView, "translationY", bubbleOffsetValue, 0.0f);
                objectAnimatorOf9.setStartDelay(417L);
                objectAnimatorOf9.setDuration(334L);

                GuideBubbleView bubble = binding.bubbleView;
                ObjectAnimator animator = ObjectAnimator.ofFloat(bubble, "alpha", 0.0f, 1.0f);
                animator.setStartDelay(417L);
                animator.setDuration(334L);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.addListener(new StartLayerListener(guideHelper));
                // Both listeners fire when the whole set ends; BubbleHideListener then hides the
                // guide and clears its animating flag.
                animatorSet.addListener(new BubbleHideListener(guideHelper));

                animatorSet.playTogether(objectAnimatorOf, objectAnimatorOf2, objectAnimatorOf3, objectAnimatorOf4,
                        objectAnimatorOf7, objectAnimatorOf9, animator);
                // These play calls add ordering to animators already in the set: the scale pair
                // waits for the arrow fade, and the pointer waits for the scale.
                animatorSet.play(objectAnimatorOf5).with(objectAnimatorOf6).after(objectAnimatorOf4);
                animatorSet.play(objectAnimatorOf8).after(objectAnimatorOf5);
                animatorSet.start();
                break;
            case 1:
                ActionRunner.run((ActionRunner) this.target);
                break;
            case 2:
                androidx.activity.h_2.a((androidx.activity.h_2) this.target);
                break;
            default:
                EditLocationFragment fragment = (EditLocationFragment) this.target;
                fragment.refresh();
        }
    }
}
