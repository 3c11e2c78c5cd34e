/*
 * A stateless flow item with no fields, told apart only by its type.
 */
package app.flow;

public final class BlankItem implements FlowItem {}
