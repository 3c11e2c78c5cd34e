// Stand-in for the ad mediation SDK's listener adapter: the list of sources to try, and the
// listener told of the load result.
package adapter

import adlist.AdList

class AdListenerAdapter(val listener: (Boolean) -> Unit) : AdList()
