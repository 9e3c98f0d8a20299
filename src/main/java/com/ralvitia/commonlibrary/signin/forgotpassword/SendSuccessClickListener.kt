/*
 * No-op listener for the dialog shown when a reset response has status 224.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword

import android.content.DialogInterface

internal object SendSuccessClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Stay on the current screen.
    }
}
