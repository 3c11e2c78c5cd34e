// Stand-in for the ad mediation SDK's list of ad sources; no ad network is reachable here.
package adlist

open class AdList : ArrayList<Any>()
