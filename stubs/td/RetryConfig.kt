// Stand-ins for the shrunk HTTP-client retry configuration classes that the ad SDK's media
// downloader hands to the app's merged callback (only the members that callback sets).
package td

class L_2 {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var e: Any? = null
    var f = 0
}

class I_2(val retryOnException: Boolean)
class J_2(val handler: Any)
class K_2
