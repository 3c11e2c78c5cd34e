// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: there is no messaging backend in this
// build, so no token is ever issued (the token task fails) and topic subscriptions fail too.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static synchronized FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("Firebase Messaging is not available"));
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IllegalStateException("Firebase Messaging is not available"));
    }
}
