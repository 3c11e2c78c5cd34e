package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/** A guide dialog over the screen whose content is the layout its [Builder] names. */
open class BaseGuideDialog(context: Context, @JvmField val builder: Builder) : Dialog(context) {

    class Builder(@JvmField val layoutId: Int)

    /** Told about the guide's bubble by whoever shows it. */
    interface BubbleListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(builder.layoutId)
    }
}
