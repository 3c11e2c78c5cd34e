// Stand-in for Firebase initialisation (FirebaseApp.initializeApp / getInstance): no Firebase
// project is configured in this build. getInstance() throws IllegalStateException until
// initialize() has run, as the real one does.
package service

import android.content.Context

class FirebaseInit private constructor() {
    companion object {
        @Volatile
        private var instance: FirebaseInit? = null

        @JvmStatic
        fun getInstance(): FirebaseInit =
            instance ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")

        @JvmStatic
        @Synchronized
        fun initialize(context: Context): FirebaseInit = instance ?: FirebaseInit().also { instance = it }
    }
}
