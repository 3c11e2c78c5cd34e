/*
 * Guide dialog for the map style switch. Showing it logs an analytics event and fades the style
 * selector in while sliding it sideways, and closing it with back records in GuideStore that the
 * map style guide was shown.
 */
package app.actions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.settings2.GuideStore;

import app.analytics.Analytics;

import app.dialog.BaseGuideDialog;

import gps.speedometer.gpsspeedometer.odometer.R;

import org.jetbrains.annotations.Nullable;

public final class GuideBubbleView2 extends BaseGuideDialog {
    @Nullable
    public BubbleListener listener;

    public GuideBubbleView2(Context context, BaseGuideDialog.Builder builder) {
        super(context, builder);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The flag is stored only on back press, after the base class has handled it.
        GuideStore.INSTANCE.setShowedMapStyleGuide(true);
    }

    public void show() {
        super.show();
        Analytics.track("nav", "guide_bubble_switch_view");
        // If the selector is missing from the layout, the dialog shows with no animation.
        View styleSwitchView = findViewById(R.id.style_selector_view);
        if (styleSwitchView != null) {
            Resources params = this.getContext().getResources();
            // Both animators run for 334 ms together: alpha goes from 0 to 1 and translationX from
            // twice the offset to 0, so a 20 px offset slides the view in over 40 px.
            // ViewSlideInListener applies the same start values when the set starts.
            float translationOffsetPx = params.getDimension(R.dimen.component_fab_navi_offset);
            AnimatorSet styleSwitchAnimSet = new AnimatorSet();
            styleSwitchAnimSet.addListener(new ViewSlideInListener(styleSwitchView, translationOffsetPx));
            ObjectAnimator styleSwitchAlphaAnim = ObjectAnimator.ofFloat(styleSwitchView, "alpha", 0.0F, 1.0F);
            styleSwitchAlphaAnim.setDuration(334L);
            ObjectAnimator styleSwitchTranslateAnim = ObjectAnimator.ofFloat(styleSwitchView, "translationX", 2 * translationOffsetPx, 0.0F);
            styleSwitchTranslateAnim.setDuration(334L);
            styleSwitchAnimSet.playTogether(new Animator[]{styleSwitchAlphaAnim, styleSwitchTranslateAnim});
            styleSwitchAnimSet.start();
        }

    }
}
