/*
 * Mutable box for one nullable object that code can read and replace.
 */
package iterators;

import org.jetbrains.annotations.Nullable;

public final class ObjectHolder {
    @Nullable
    public Object element;

    public ObjectHolder(@Nullable Object element) {
        this.element = element;
    }
}
