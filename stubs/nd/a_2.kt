// Stand-in for Ktor's HttpClient (shrunk nd.a_2; the Ktor client is not in this build): only the
// attributes (i) and plugin configurations (k.b) that the Ktor branch (kind 4) of
// app.actions.CapturedLambda reads. No HTTP client runs here.
package nd

class a_2 {
    val i = Ed.b_2()
    val k = Config()

    class Config {
        val b = HashMap<Any, Any>()
    }
}
