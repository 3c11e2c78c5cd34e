package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/** Keeps the update prompt open on the back key: it closes only through its close button. */
class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
