// Stand-in for a Firebase Remote Config internal (the Crashlytics rollouts bridge; not served): called by app/move/CallbackAdapter. Nothing creates one.
package remoteconfig;

import rollouts.RolloutsStateListener;

public final class RemoteConfigBridge {
    public void registerRolloutsSubscriber(RolloutsStateListener listener) {
    }
}
