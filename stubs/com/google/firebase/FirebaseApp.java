// Stand-in for Firebase core (com.google.firebase.FirebaseApp): no Firebase project is configured
// in this build. Only the members the app calls.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
