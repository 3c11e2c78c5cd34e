// Stand-in for a Firebase Crashlytics internal (its breadcrumb source; not served): the interface
// app.callbacks.CallbackAdapter implements and calls.
package events;

public interface EventListener {
    void onEvent(EventData e);
}
