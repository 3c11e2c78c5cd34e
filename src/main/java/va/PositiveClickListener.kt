package va

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** "OK" on the broken-install dialog: opens the app's store page to reinstall, then closes the screen. */
class PositiveClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.finish()
    }
}
