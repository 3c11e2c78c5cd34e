package dialog

/** Something shown (a dialog or popup) that a posted runnable can dismiss. */
interface Dismissible {
    fun dismiss()
}
