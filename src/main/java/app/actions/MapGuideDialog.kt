package app.actions

import android.content.Context
import app.dialog2.BaseDialog

/**
 * The navigation tab's map guide; CapturedLambda kind 0 moves its search bar under the status bar.
 * A tap on it ends the guide (SwitchInvoker kind 0), which then runs [onFinish].
 */
class MapGuideDialog(context: Context, config: BaseDialog.DialogConfig) : BaseDialog(context, config) {
    @JvmField var onFinish: LambdaInvoker? = null
}
