/*
 * A flow item that carries a non-null CounterValue in a public final field.
 */
package app.flow;

import org.jetbrains.annotations.NotNull;

public final class CounterItem implements FlowItem {
    @NotNull public final CounterValue counter;
    public CounterItem(@NotNull CounterValue counter) { this.counter = counter; }
}
