/*
 * Holds two separate TaskQueue instances, created with each pair.
 */
package util.drain;

import org.jetbrains.annotations.NotNull;

public final class QueuePair {
    @NotNull
    public final TaskQueue first = new TaskQueue();
    @NotNull
    public final TaskQueue second = new TaskQueue();
}
