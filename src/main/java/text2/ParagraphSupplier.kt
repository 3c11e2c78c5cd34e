/*
 * Reads owner.cache.a at each call, so it returns the current value, never a snapshot.
 */
package text2

import M0.s_2

class ParagraphSupplier(owner: ParagraphOwner) : () -> s_2? {

    private val owner: ParagraphOwner = owner

    override fun invoke(): s_2? {
        return owner.cache.a
    }

}
