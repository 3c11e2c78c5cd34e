// Stand-in for the listener the app registers with the ad SDK client (BaseApplication's
// AdListener()); the SDK is a stand-in (AdInitializer), so the listener only logs the start.
package ads

import logging.Logger

open class AdClientListener {
    open fun onInitialized() {
        Logger.tag("AdClient").info("ad client initialized")
    }
}
