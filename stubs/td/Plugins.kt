// Stand-ins for Ktor's client plugin types (shrunk td.A_2, the installed-plugins key holder, and
// td.z_2, HttpClientPlugin; the Ktor client is not in this build): only the members the Ktor branch
// (kind 4) of app.actions.CapturedLambda uses.
package td

object A_2 {
    val a: Any = Any()
}

interface z_2<C, P> {
    val key: Any

    fun a(block: (C) -> Unit): P

    fun b(plugin: P, scope: nd.a_2)
}
