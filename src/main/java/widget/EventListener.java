package widget;

/**
 * Action of a settings row: run when the row is clicked.
 */
public interface EventListener {
    void onEvent();
}
