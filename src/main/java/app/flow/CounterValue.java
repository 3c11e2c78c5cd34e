/*
 * A flow item that carries one immutable long, set at construction.
 */
package app.flow;

public final class CounterValue implements FlowItem {
    public final long value;
    public CounterValue(long value) { this.value = value; }
}
