package app.pool;

import org.jetbrains.annotations.NotNull;

/**
 * Generic interface for object pooling.
 *
 * @param <T> The type of objects managed by this pool
 */
public interface ObjectPool<T> extends AutoCloseable {
    @NotNull T acquire();
    /**
     * Pass back objects from acquire; the annotation rules out null.
     */
    void release(@NotNull T obj);
}
