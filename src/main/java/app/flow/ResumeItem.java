/*
 * A stateless flow item with no fields, identified only by its type.
 */
package app.flow;

public final class ResumeItem implements FlowItem {}
