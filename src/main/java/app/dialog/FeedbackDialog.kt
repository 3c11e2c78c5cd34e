package app.dialog

import android.content.Context

/** The feedback screen's picture sheet (camera, gallery, cancel); its content is set by its maker. */
class FeedbackDialog(context: Context) : BaseBottomSheetDialog(context)
