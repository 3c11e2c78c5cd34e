/*
 * A stateless flow item with no fields; callers tell it apart by type alone.
 */
package app.flow;

public final class SilentItem implements FlowItem {}
