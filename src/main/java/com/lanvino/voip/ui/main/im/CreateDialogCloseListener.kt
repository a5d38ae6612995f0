/*
 * Dialog button listener that dismisses the dialog whichever button index was clicked.
 */
package com.lanvino.voip.ui.main.im

import android.content.DialogInterface

private object CreateDialogCloseListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
