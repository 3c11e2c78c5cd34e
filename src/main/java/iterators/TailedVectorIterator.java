/*
 * Read-only iterator over a vector split into a trie of full 32-element blocks and a tail array,
 * with index counting across both parts. next drains the TrieIterator first and then reads the
 * tail; previous reads the tail first and then the trie.
 */
package iterators;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class TailedVectorIterator<T> extends ListIteratorBase<T> {
    @NotNull
    public final T[] tail;
    @NotNull
    public final TrieIterator<T> trie;

    public TailedVectorIterator(@NotNull Object[] root, int index, @NotNull Object[] tail, int size, int height) {
        super(index, size);
        this.tail = (T[]) tail;
        // Elements before the tail, rounded down to whole 32-element blocks
        int rootSize = size - 1 & ~0x1f;
        // The clamp matters when the start lies inside the tail. For example, size 40 gives
        // rootSize 39 & ~31 = 32, so a start at 35 places the trie at its end and next reads
        // tail[35 - 32] = tail[3].
        int trieIndex = index > rootSize ? rootSize : index;
        this.trie = new TrieIterator<>(root, trieIndex, rootSize, height);
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        TrieIterator<T> trieIterator = this.trie;
        if (trieIterator.hasNext()) {
            this.index++;
            return trieIterator.next();
        }
        int i = this.index;
        this.index = i + 1;
        return this.tail[i - trieIterator.size];
    }

    @Override
    public final T previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        TrieIterator<T> trieIterator = this.trie;
        int trieSize = trieIterator.size;
        if (i > trieSize) {
            int newIndex = i - 1;
            this.index = newIndex;
            return this.tail[newIndex - trieSize];
        }
        this.index = i - 1;
        return trieIterator.previous();
    }
}
