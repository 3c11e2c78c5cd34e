/*
 * Holds whether the consent form is on screen, as one shared object that is both the form's
 * callback and a list of consent items. Loading or opening the form sets the flag. A load failure
 * or a dismissal clears it, detaches the host, listener and form from the manager, and then clears
 * the manager's instance.
 */
package gps.speedometer.gpsspeedometer.odometer.helper

import consent.GdprItem
import gdpr.GdprFormListener
import gdpr.GdprManager

object GdprListener : ArrayList<GdprItem>(), GdprFormListener {

    @JvmStatic
    var isGdprShowing = false
        private set

    override fun onFormLoaded() {
        isGdprShowing = true
        forEach {

        }
    }

    override fun onFormLoadFailed(error: String?) {
        isGdprShowing = false
        forEach {

        }
        // drop the form state held by the manager
        val manager = GdprManager.getInstance()
        manager.host = null
        manager.listener = null
        manager.form = null
        GdprManager.instance = null
    }

    override fun onFormOpened() {
        isGdprShowing = true
        forEach {

        }
    }

    override fun onFormDismissed(consentStatus: Int) {
        isGdprShowing = false
        // drop the form state held by the manager
        val manager = GdprManager.getInstance()
        manager.host = null
        manager.listener = null
        manager.form = null
        GdprManager.instance = null
        forEach {

        }
    }
}
