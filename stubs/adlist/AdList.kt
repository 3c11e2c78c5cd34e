// Stand-in for the ad mediation SDK's request list: the ad sources to try, in order, and the
// listener told of the result. No ad network is reachable here.
package adlist

import adlistener.AdListenerAdapter
import adrequest.AdItem

open class AdList(val listener: AdListenerAdapter? = null) : ArrayList<AdItem>()
