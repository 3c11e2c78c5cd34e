/*
 * Walks a PersistentVector and can change it while walking. Reads come from a TrieIterator over
 * the full 32-element blocks under root, then from the vector's tail array, while add, remove and
 * set write through the vector. Every call first compares the saved modCount with the vector's and
 * throws ConcurrentModificationException on a mismatch. Each write refreshes modCount and rebuilds
 * the trie iterator.
 */
package iterators;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MutableVectorIterator<T> extends ListIteratorBase<T> {
    /**
     * The value -1 means there is no element to act on. It is set at the start and after add and
     * remove, and in that state remove and set throw IllegalStateException.
     */
    public int lastIndex;
    public int modCount;
    @Nullable
    public TrieIterator<? extends T> trieIterator;
    @NotNull
    public final PersistentVector<T> vector;

    public MutableVectorIterator(@NotNull PersistentVector<T> vector, int index) {
        super(index, vector.size);
        this.vector = vector;
        this.modCount = vector.getModCount();
        this.lastIndex = -1;
        resetTrieIterator();
    }

    public final void checkForComodification() {
        if (this.modCount != this.vector.getModCount()) {
            throw new ConcurrentModificationException();
        }
    }

    public final void resetTrieIterator() {
        PersistentVector<T> vector = this.vector;
        Object[] root = vector.root;
        // With no root, every element lives in the tail, so no trie iterator is kept and next and
        // previous index the tail directly.
        if (root == null) {
            this.trieIterator = null;
            return;
        }
        // Elements before the tail, rounded down to whole 32-element blocks
        int rootSize = vector.size - 1 & ~0x1f;
        int trieIndex = this.index;
        // For example, size 70 gives rootSize 69 & ~31 = 64, so a cursor at 66 is clamped to 64,
        // the end of the trie part, and the rest is read from the tail.
        if (trieIndex > rootSize) {
            trieIndex = rootSize;
        }
        // Each level covers five index bits, so shift 5 gives height 2.
        int height = (vector.shift / 5) + 1;
        TrieIterator<? extends T> trie = this.trieIterator;
        if (trie == null) {
            this.trieIterator = new TrieIterator<>(root, trieIndex, rootSize, height);
            return;
        }
        // An existing trie iterator is reused: its fields are overwritten, and path is grown only
        // when it is shorter than the new height.
        trie.index = trieIndex;
        trie.size = rootSize;
        trie.height = height;
        if (trie.path.length < height) {
            trie.path = new Object[height];
        }
        Object[] path = trie.path;
        int atEnd = 0;
        path[0] = root;
        if (trieIndex == rootSize) {
            atEnd = 1;
        }
        trie.atRightEdge = atEnd != 0;
        trie.reset(trieIndex - atEnd, 1);
    }

    @Override
    public final void add(T element) {
        checkForComodification();
        this.vector.add(this.index, element);
        this.index++;
        this.size = this.vector.getSize();
        this.modCount = this.vector.getModCount();
        this.lastIndex = -1;
        resetTrieIterator();
    }

    @Override
    public final T next() {
        checkForComodification();
        if (hasNext()) {
            this.lastIndex = this.index;
            TrieIterator<? extends T> trie = this.trieIterator;
            if (trie == null) {
                Object[] tail = this.vector.tail;
                int i = this.index;
                this.index = i + 1;
                return (T) tail[i];
            } else if (trie.hasNext()) {
                this.index++;
                return trie.next();
            } else {
                Object[] tail = this.vector.tail;
                int i = this.index;
                this.index = i + 1;
                // Once the trie is exhausted, the tail slot is index minus trie.size; for example,
                // trie size 64 and index 66 read tail[2].
                return (T) tail[i - trie.size];
            }
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final T previous() {
        checkForComodification();
        if (hasPrevious()) {
            this.lastIndex = this.index - 1;
            TrieIterator<? extends T> trie = this.trieIterator;
            if (trie == null) {
                Object[] tail = this.vector.tail;
                int i = this.index - 1;
                this.index = i;
                return (T) tail[i];
            }
            int trieSize = trie.size;
            // Positions above trie.size still belong to the tail; only at or below that point does
            // the trie step back.
            if (this.index > trieSize) {
                Object[] tail = this.vector.tail;
                int i = this.index - 1;
                this.index = i;
                return (T) tail[i - trieSize];
            }
            this.index--;
            return trie.previous();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        checkForComodification();
        if (this.lastIndex != -1) {
            this.vector.removeAt(this.lastIndex);
            int i = this.lastIndex;
            // Removing the element just returned by next, which lies left of the cursor, moves the
            // cursor back by one. After previous, lastIndex equals index, so the cursor stays.
            if (i < this.index) {
                this.index = i;
            }
            this.size = this.vector.getSize();
            this.modCount = this.vector.getModCount();
            this.lastIndex = -1;
            resetTrieIterator();
            return;
        }
        throw new IllegalStateException();
    }

    @Override
    public final void set(T element) {
        checkForComodification();
        if (this.lastIndex != -1) {
            this.vector.set(this.lastIndex, element);
            // set does not resize, so size and lastIndex stay. modCount is re-read and the trie
            // iterator rebuilt so that later calls pass the comodification check.
            this.modCount = this.vector.getModCount();
            resetTrieIterator();
            return;
        }
        throw new IllegalStateException();
    }
}
