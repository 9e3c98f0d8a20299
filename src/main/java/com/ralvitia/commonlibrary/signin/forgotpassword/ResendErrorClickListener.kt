/*
 * No-op listener for the forgot-password dialog shown on message code 224.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword

import android.content.DialogInterface

internal object ResendErrorClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Stay here
    }
}
