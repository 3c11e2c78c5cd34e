/*
 * Always throws NullPointerException, whatever the argument, so it never returns.
 */
package app.input

object NothingAction : (Any?) -> Nothing {

    override fun invoke(p1: Any?): Nothing {
        throw NullPointerException()
    }
}
