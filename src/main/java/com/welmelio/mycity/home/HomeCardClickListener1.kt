/*
 * Click listener for home card slot 1 that passes its stored item and fragment to
 * HomeFragment2.onHomeItemClicked.
 */
package com.welmelio.mycity.home

import android.view.View

class HomeCardClickListener1(val item: HomeItem, val fragment: HomeFragment2) : View.OnClickListener {

    override fun onClick(view: View?) {
        HomeFragment2.onHomeItemClicked(fragment, item)
    }
}
