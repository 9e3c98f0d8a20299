/*
 * No-op listener for the resend dialog shown when response status is 224.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword

import android.content.DialogInterface

internal object ResendFailureClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Stay here.
    }
}
