/*
 * Picks a soft keyboard controller for a view by platform level and exposes it through the
 * controller field. On API 30 and above the controller works through the window insets controller
 * and also uses the InputMethodManager path of its legacy parent; below that only the
 * InputMethodManager path runs. Showing is deferred: the target view is chosen now, and the show
 * request is posted to its queue as a StartupTaskRunnable of kind 0.
 */
package app.view.compat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DecorViewWrapper {
  /**
   * Declared as the legacy type but holds the API 30 subclass on newer devices, so calls dispatch
   * to the overriding methods.
   */
  public final LegacySoftKeyboardController controller;

  public static class KeyboardControllerBase {
  }

  /**
   * Works only through InputMethodManager; a null view makes both methods do nothing.
   */
  public static class LegacySoftKeyboardController extends KeyboardControllerBase {
    public final View view;

    public LegacySoftKeyboardController(View view2) {
      this.view = view2;
    }

    public void hideSoftInput() {
      View view2 = this.view;
      if (view2 != null) {
        ((InputMethodManager) view2.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view2.getWindowToken(), 0);
      }
    }

    public void showSoftInput() {
      View view2 = this.view;
      if (view2 == null) {
        return;
      }
      View requestFocus;
      // In edit mode or for a text editor view, the view itself takes focus and becomes the
      // target; otherwise whatever view currently holds focus in its window is used.
      if (!view2.isInEditMode() && !view2.onCheckIsTextEditor()) {
        requestFocus = view2.getRootView().findFocus();
      } else {
        view2.requestFocus();
        requestFocus = view2;
      }
      // With no focused view, the window's content root is the fallback target.
      if (requestFocus == null) {
        requestFocus = view2.getRootView().findViewById(android.R.id.content);
      }
      // The request is posted only while the target's window has focus, otherwise nothing happens;
      // the actual show runs later from the view's queue.
      if (requestFocus != null && requestFocus.hasWindowFocus()) {
        requestFocus.post(new StartupTaskRunnable(requestFocus, 0));
      }
    }
  }

  /**
   * hostView is set by the DecorViewWrapper constructor to the same view; while it is null both
   * overrides reduce to the legacy behavior.
   */
  public static final class Api30SoftKeyboardController extends LegacySoftKeyboardController {
    public View hostView;

    public Api30SoftKeyboardController(View view) {
      super(view);
    }

    @Override
    public final void hideSoftInput() {
      WindowInsetsController windowInsetsController;
      View view = this.hostView;
      if (view != null) {
        windowInsetsController = view.getWindowInsetsController();
      } else {
        windowInsetsController = null;
      }
      if (windowInsetsController != null) {
        // The flag starts false and becomes true only if the listener reports the IME type in the
        // controllable mask before the check below.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        ImeVisibilityListener imeVisibilityListener = new ImeVisibilityListener(atomicBoolean);
        windowInsetsController.addOnControllableInsetsChangedListener(imeVisibilityListener);
        // When the IME was not reported as controllable, the InputMethodManager hide is issued as
        // well, so the keyboard still closes.
        if (!atomicBoolean.get() && view != null) {
          ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        windowInsetsController.removeOnControllableInsetsChangedListener(imeVisibilityListener);
        windowInsetsController.hide(WindowInsets.Type.ime());
        return;
      }
      // No host view or no insets controller: fall back to the InputMethodManager path.
      super.hideSoftInput();
    }

    @Override
    public final void showSoftInput() {
      View view = this.hostView;
      if (view != null && Build.VERSION.SDK_INT < 33) {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive();
      }
      WindowInsetsController windowInsetsController = null;
      if (view != null) {
        windowInsetsController = view.getWindowInsetsController();
      }
      if (windowInsetsController != null) {
        windowInsetsController.show(WindowInsets.Type.ime());
      }
      // The legacy focus-and-post path runs as well, so the IME is requested both through insets
      // and through InputMethodManager.
      super.showSoftInput();
    }
  }

  public DecorViewWrapper(View view) {
    // getWindowInsetsController is available from API 30, so older devices get the
    // InputMethodManager-only controller.
    if (Build.VERSION.SDK_INT >= 30) {
      Api30SoftKeyboardController api30Controller = new Api30SoftKeyboardController(view);
      api30Controller.hostView = view;
      this.controller = api30Controller;
    } else {
      this.controller = new LegacySoftKeyboardController(view);
    }
  }
}
