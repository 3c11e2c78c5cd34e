/*
 * A flow item holding a non-null CounterValue; its shape matches CounterItem, and only the type
 * tells them apart.
 */
package app.flow;

import org.jetbrains.annotations.NotNull;

public final class CounterRef implements FlowItem {
    @NotNull public final CounterValue counter;
    public CounterRef(@NotNull CounterValue counter) { this.counter = counter; }
}
