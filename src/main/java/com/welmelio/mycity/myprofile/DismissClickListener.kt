/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.welmelio.mycity.myprofile

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
