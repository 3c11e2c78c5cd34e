// Stand-in for a Firebase Crashlytics internal (the rollouts subscriber; not served): named by app/move/CallbackAdapter.
package rollouts;

public interface RolloutsStateListener {
}
