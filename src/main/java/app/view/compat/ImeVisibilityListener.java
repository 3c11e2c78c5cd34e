/*
 * Records into a shared AtomicBoolean whether the IME is among the inset types a window insets
 * controller currently lets the app control.
 */
package app.view.compat;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
  public final AtomicBoolean imeVisible;

  public ImeVisibilityListener(AtomicBoolean atomicBoolean) {
    this.imeVisible = atomicBoolean;
  }

  @Override
  public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int typeMask) {
    // The flag is overwritten on every callback, so it reflects only the latest mask; a mask
    // without the IME bit sets it back to false.
    this.imeVisible.set((typeMask & WindowInsets.Type.ime()) != 0);
  }
}
