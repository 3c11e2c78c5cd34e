package va

import android.content.DialogInterface
import android.os.Process

/** "Exit" on the broken-install dialog: ends the process. */
class NegativeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        Process.killProcess(Process.myPid())
    }
}
