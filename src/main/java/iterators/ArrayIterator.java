/*
 * Bidirectional iterator over a plain array, with index as the cursor between elements. next
 * returns array[index] and then moves right, while previous moves left and then returns
 * array[index]. Both throw NoSuchElementException when the base class's hasNext or hasPrevious is
 * false.
 */
package iterators;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class ArrayIterator<T> extends ListIteratorBase<T> {
    @NotNull
    public final T[] array;

    public ArrayIterator(@NotNull T[] array, int index, int size) {
        super(index, size);
        this.array = array;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        this.index = i + 1;
        return this.array[i];
    }

    @Override
    public final T previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.index - 1;
        this.index = i;
        return this.array[i];
    }
}
