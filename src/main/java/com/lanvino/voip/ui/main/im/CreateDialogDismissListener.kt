/*
 * Stateless singleton click listener that closes the dialog, ignoring which button fired it.
 */
package com.lanvino.voip.ui.main.im

import android.content.DialogInterface

private object CreateDialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
