/*
 * Process-wide list of KeyboardCallback objects, plus two static flags. dispatchDismiss clears
 * pending, sets dismissed, calls onKeyboardEvent on each callback in list order, and then empties
 * the KeyboardStateHolder singleton.
 */
package app.subscription;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import state.KeyboardStateHolder;

public final class KeyboardCallbackList extends ArrayList<KeyboardCallback> {
    @NotNull
    public static final KeyboardCallbackList INSTANCE = new KeyboardCallbackList();

    public static boolean pending;

    public static boolean dismissed;

    public final void dispatchDismiss(@Nullable String source) {
      pending = false;
      dismissed = true;
      // Callbacks must not add to or remove from this list during the loop, because the fail-fast
      // ArrayList iterator would throw ConcurrentModificationException.
      Iterator<KeyboardCallback> iterator = iterator();
      while (iterator.hasNext()) {
          iterator.next().onKeyboardEvent(source);
      }
      KeyboardStateHolder holder = KeyboardStateHolder.getInstance();
      holder.first = null;
      holder.second = null;
      holder.third = null;
      KeyboardStateHolder.instance = null;
  }

    //region Override of ArrayList
    @Override
    public final boolean contains(Object obj) {
        // The type checks in these overrides return false or -1 for anything that is not a
        // KeyboardCallback, including null, without searching the list.
        if (!(obj instanceof KeyboardCallback)) {
            return false;
        }
        return super.contains((KeyboardCallback) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof KeyboardCallback)) {
            return -1;
        }
        return super.indexOf((KeyboardCallback) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof KeyboardCallback)) {
            return -1;
        }
        return super.lastIndexOf((KeyboardCallback) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof KeyboardCallback)) {
            return false;
        }
        return super.remove((KeyboardCallback) obj);
    }
    //endregion
}
