/*
 * Iterator over a one-element list: index moves between 0 and 1, and next and previous both return
 * the same element. Each throws NoSuchElementException when the base class reports no step left.
 */
package iterators;

import java.util.NoSuchElementException;

public final class SingleElementIterator<E> extends ListIteratorBase<E> {
    public final E element;

    public SingleElementIterator(E element, int index) {
        super(index, 1);
        this.element = element;
    }

    @Override
    public final E next() {
        if (hasNext()) {
            this.index++;
            return this.element;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final E previous() {
        if (hasPrevious()) {
            this.index--;
            return this.element;
        }
        throw new NoSuchElementException();
    }
}
