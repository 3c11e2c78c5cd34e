// Stand-ins for the ad mediation SDK's ad unit descriptions (AdMob, Ad Manager, group units).
package adunits

class AdmobUnit(val id: String, val type: Int)
class AdManagerUnit(val id: String, val type: Int)
class AdGroupUnit(val id: String, val type: Int)
