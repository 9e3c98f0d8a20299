/*
 * Dialog click listener that does nothing when a button is clicked.
 */
package com.welmelio.mycity.home

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
