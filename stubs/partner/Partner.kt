// Stand-ins for the ad mediation SDK's partner settings.
package partner

class AppIdSetting(val id: String)
class PlacementId(val id: String, val type: Int)
