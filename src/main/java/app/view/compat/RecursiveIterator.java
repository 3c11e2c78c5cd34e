/*
 * Walks a tree depth-first in pre-order, returning each node before its children, which come from
 * ChildIteratorProvider per node. A stack holds parent iterators to resume once a child level is
 * used up. For roots A (children B, C) and D, next returns A, B, C, D.
 */
package app.view.compat;

import collections.ListAccess;
import collections.ListMutation;

import java.util.ArrayList;
import java.util.Iterator;

import markers.MappedMarker;

import org.jetbrains.annotations.NotNull;

public final class RecursiveIterator<T> implements Iterator<T>, MappedMarker {
  @NotNull
  public final ArrayList stack = new ArrayList();
  @NotNull
  public Iterator<? extends T> current;

  public RecursiveIterator(@NotNull ChildIterator source) {
    this.current = (Iterator) source;
  }

  @Override
  public final boolean hasNext() {
    return this.current.hasNext();
  }

  @Override
  public final T next() {
    T next = this.current.next();
    Iterator it = (Iterator) ChildIteratorProvider.INSTANCE.invoke(next);
    ArrayList arrayList = this.stack;
    // After a leaf, used-up levels are popped until one has elements left or the stack empties,
    // which keeps hasNext correct while it checks only current.
    if (it == null || !it.hasNext()) {
      while (!this.current.hasNext() && !arrayList.isEmpty()) {
        this.current = (Iterator) ListAccess.last(arrayList);
        ListMutation.removeLast(arrayList);
      }
    } else {
      arrayList.add(this.current);
      this.current = it;
    }
    return next;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
