// Stand-in for a Firebase Crashlytics internal (its disabled breadcrumb source; not served): only the
// type app.callbacks.CallbackAdapter tests for. It records nothing.
package events;

public final class EventSource implements EventListener {
    @Override
    public void onEvent(EventData e) {
    }
}
