// Stand-in for the ad SDK's initializer and its client (mediation/AdMob start-up): no ad network
// runs in this build. Only the members the app calls; initialize() reports ready at once.
package ads

import android.app.Application
import android.content.Context

object AdInitializer {
    /** The application the ad SDK works with; set by BaseApplication before any ad call. */
    @JvmStatic
    var application: Application? = null

    private var client: AdClient? = null

    /** The SDK client, made on first use; null before [application] is set. */
    @JvmStatic
    fun getClient(context: Context): AdClient? {
        if (application == null) return null
        return client ?: AdClient().also { client = it }
    }

    /** Starts the SDK: here nothing is loaded, the client just reports itself initialized. */
    @JvmStatic
    fun initialize(context: Context) {
        getClient(context)?.markInitialized()
    }

    /** Stand-in of the SDK client: keeps the listeners and tells them when it is initialized. */
    class AdClient internal constructor() {
        private val listeners = ArrayList<AdClientListener>()
        var initialized = false
            private set

        fun addListener(listener: AdClientListener) {
            if (!listeners.contains(listener)) listeners.add(listener)
            if (initialized) listener.onInitialized()
        }

        internal fun markInitialized() {
            if (initialized) return
            initialized = true
            listeners.toList().forEach { it.onInitialized() }
        }
    }
}
