// Stand-in for a Ktor internal lambda (shrunk I3.c_2; the Ktor client is not in this build): the
// block that makes the installed-plugins attributes for the Ktor branch (kind 4) of
// app.actions.CapturedLambda.
package I3

class c_2(private val kind: Int) : () -> Any {
    override fun invoke(): Any = Ed.b_2()
}
