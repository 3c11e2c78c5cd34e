/*
 * Decides from the ImageRequest's mode ordinal whether to use a transition: 0 gives false, 1 gives
 * true, 2 depends on the targets, and any other ordinal throws ThrowableWrapper. NoTransition is a
 * shared Transition(0).
 */
package app.imageutil;

import android.widget.ImageView;

import core.ThrowableWrapper;

import org.jetbrains.annotations.NotNull;

import request.ImageRequest;
import request.Transition;

import sizing.Placeholder;
import sizing.SizeTarget;
import sizing.ViewTarget;

import source.RequestSource;

import target.ViewHolderTarget;

public final class TransitionPolicy {
    @NotNull
    public static final Transition NoTransition = new Transition(0);

   public static final boolean shouldUseTransition(@NotNull ImageRequest imageRequest) {
      int ordinal = imageRequest.mode.ordinal();
      boolean useTransition = false;
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               throw new ThrowableWrapper();
            }
            SizeTarget temp = imageRequest.options.target;
            SizeTarget temp2 = imageRequest.placeholder;
            // Mode 2 is true when options.target is null and the placeholder is a Placeholder.
            // Otherwise the source must be a ViewHolderTarget whose view is an ImageView, and that
            // view must be the very same object as the placeholder ViewTarget's view.
            if (temp != null || !(temp2 instanceof Placeholder)) {
            	RequestSource obj = imageRequest.source;
            	if (!((Object) obj instanceof ViewHolderTarget) || !(temp2 instanceof ViewTarget)) {
            		return useTransition;
            	}
            	ViewHolderTarget vt = (ViewHolderTarget) (Object) obj;
            	Object view2 = vt.getView();
            	if (!(view2 instanceof ImageView) || view2 != ((ViewTarget) temp2).getView()) {
            		return useTransition;
            	}
            }
         }
         useTransition = true;
      }

      return useTransition;
   }
}
