/*
 * No-op button listener; the generic resend message dialog leaves the user here.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword

import android.content.DialogInterface

internal object MessageClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Stay here
    }
}
