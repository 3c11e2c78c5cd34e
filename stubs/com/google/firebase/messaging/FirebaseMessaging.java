// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: there is no Google messaging backend in
// this build. The device gets a fixed local token, which the app sends with its reminder times to the
// local push server (stubs/pushserver); topic subscriptions succeed and do nothing.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    /** The token this device is known by at the local push server. */
    public static final String LOCAL_TOKEN = "local-device";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static synchronized FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(LOCAL_TOKEN);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
