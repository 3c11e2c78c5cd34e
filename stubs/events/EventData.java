// Stand-in for a Firebase Crashlytics internal (its breadcrumb handler; not served): only the type
// app.callbacks.CallbackAdapter passes on.
package events;

public interface EventData {
}
