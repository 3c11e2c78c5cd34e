// Stand-in for the ad mediation SDK's placement name.
package adrequest

class NamedValue(val name: String, val type: Int)
