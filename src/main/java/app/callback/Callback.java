/*
 * Declares a single-method callback that receives each Event to process.
 */
package app.callback;

import events.Event;

public interface Callback {
    void handle(Event event);
}
