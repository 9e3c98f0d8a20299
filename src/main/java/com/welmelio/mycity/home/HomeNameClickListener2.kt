/*
 * Click listener for the name label of home slot 2 that passes its item and fragment to
 * HomeFragment2.onHomeItemClicked.
 */
package com.welmelio.mycity.home

import android.view.View

class HomeNameClickListener2(val item: HomeItem, val fragment: HomeFragment2) : View.OnClickListener {

    override fun onClick(view: View?) {
        HomeFragment2.onHomeItemClicked(fragment, item)
    }
}
