package app.flow;

/**
 * What a FlowEmitter carries: the counter, pause and resume items and the blank and silent
 * markers of this folder. It declares nothing itself.
 */
public interface FlowItem {
}
