// Stand-in for Ktor's Attributes (shrunk Ed.b_2; the Ktor client is not in this build): a plain map
// with the two members the Ktor branch (kind 4) of app.actions.CapturedLambda calls, f
// (computeIfAbsent) and a (put).
package Ed

class b_2 {
    private val map = HashMap<Any, Any>()

    fun f(key: Any, block: () -> Any): Any = map.getOrPut(key, block)

    fun a(key: Any, value: Any) {
        map[key] = value
    }
}
