/*
 * No-op listener for the generic forgot-password message dialog; the screen stays open.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword

import android.content.DialogInterface

internal object ResendMessageClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Stay here
    }
}
