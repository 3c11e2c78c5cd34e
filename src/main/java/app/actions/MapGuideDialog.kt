package app.actions

import android.content.Context
import app.dialog2.BaseDialog

/** The navigation tab's map guide; CapturedLambda kind 0 moves its search bar under the status bar. */
class MapGuideDialog(context: Context) : BaseDialog(context)
