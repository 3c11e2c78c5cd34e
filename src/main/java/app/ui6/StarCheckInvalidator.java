/*
 * Animator update listener that invalidates the given StarCheckView on every update, so the view
 * redraws each frame.
 */
package app.ui6;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.StarCheckView;

public final class StarCheckInvalidator implements ValueAnimator.AnimatorUpdateListener
{

	public final StarCheckView
		view;

	public StarCheckInvalidator(StarCheckView view)
	{
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		this.view.invalidate();
	}
}
