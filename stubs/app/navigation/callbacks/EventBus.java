// Stand-in for a Firebase Crashlytics internal (the deferred analytics proxy, filed here under an app
// package name; not served): the source and the queue that app.callbacks.CallbackAdapter's onEvent
// reads. No crash service runs in this build.
package app.navigation.callbacks;

import java.util.ArrayList;
import java.util.List;

import events.EventData;
import events.EventListener;

public final class EventBus {
    public EventListener source;
    public final List<EventData> pendingListeners = new ArrayList<>();
}
