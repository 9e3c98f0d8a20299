/*
 * No-op button listener for the resend dialog shown on message code 224.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword

import android.content.DialogInterface

internal object MessageCodeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Stay here
    }
}
