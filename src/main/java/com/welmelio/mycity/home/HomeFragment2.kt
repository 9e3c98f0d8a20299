/*
 * Shows up to six home cards, one per HomeItem from the "DATA" argument, and forwards taps on them
 * to the hosting HomeActivity. onCreateView reads the list and inflates the grid layout.
 * onViewCreated then resets all six cards with invisible(), fills card i from item i with its
 * name, spoken description, optional icon and background color, and makes it visible. Each card
 * and its name label get their own listener object. Every listener calls the companion's
 * onHomeItemClicked, which passes the item to HomeActivity.onHomeItemSelected through
 * openHomeItem.
 */
package com.welmelio.mycity.home

import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.getDrawableFromString
import com.welmelio.mycity.utils.invisible
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.setAccessibilityEnabled

/**
 * Expects a parcelable ArrayList of HomeItem under "DATA" in its arguments and a HomeActivity as
 * host; without the list it shows an empty grid.
 */
class HomeFragment2 : BaseFragment() {

    /**
     * Set in onCreateView. It is null when there are no arguments or no "DATA" entry, and then
     * every card stays hidden.
     */
    private var homeItems: ArrayList<HomeItem>? = null

    override fun getScreenTitle() : String {
        return ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?
            , savedInstanceState: Bundle?): View? {


        // Read before the view exists, so onViewCreated, which runs right after, finds the list
        // already in place.
        homeItems = arguments?.getParcelableArrayList("DATA")

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.grid_item_home_screen, container, false)
    }

    /**
     * The six slots are fixed: ids homeItemView/Name/Image/Layout with suffix 0 to 5 and the
     * listener classes numbered 0 to 5 belong together, so adding a slot needs a new branch, new
     * ids and new listener classes. All cards get invisible() before filling, so a list of 4 items
     * leaves cards 4 and 5 untouched after the reset, and an empty or null list leaves the whole
     * grid in that state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById<CardView>(ViewIds.homeItemView0)) .invisible()
        (requireView().findViewById<CardView>(ViewIds.homeItemView1)) .invisible()
        (requireView().findViewById<CardView>(ViewIds.homeItemView2)) .invisible()
        (requireView().findViewById<CardView>(ViewIds.homeItemView3)) .invisible()
        (requireView().findViewById<CardView>(ViewIds.homeItemView4)) .invisible()
        (requireView().findViewById<CardView>(ViewIds.homeItemView5)) .invisible()

        // Only the first six items have a card in the layout
        homeItems?.forEachIndexed { i, it ->
            when (i) {
                // Item 0 fills slot 0, and the branches for 1 to 5 repeat the same steps with
                // their own ids and listener classes. The name gets a ScrollingMovementMethod so a
                // name longer than the label can be scrolled inside it.
                0 -> {
                    requireView().findViewById<TextView>(ViewIds.homeItemName0)?.text = (it.name)
                    (requireView().findViewById<TextView>(ViewIds.homeItemName0)).movementMethod = ScrollingMovementMethod()
                    // The spoken description is the name followed by the shared double-tap hint;
                    // for example, the name "Library" gives "Library " followed by that string.
                    val doubleTapToActivate = getString(R.string.screen_common_description_double_tap_to_activate)
                    requireView().findViewById<TextView>(ViewIds.homeItemName0)?.contentDescription = ("${it.name} $doubleTapToActivate")

                    // The icon is replaced only when the item has a non-null, non-empty icon
                    // string; otherwise the ImageView keeps whatever the layout gives it.
                    if (it.home?.icon != null && it.home?.icon != "")
                        requireView().findViewById<ImageView>(ViewIds.homeItemImage0)?.setImageDrawable(context?.getDrawableFromString(it.home?.icon, false))

                    // bgColor must be a string Color.parseColor accepts, such as "#FF8800"; an
                    // unknown format makes parseColor throw IllegalArgumentException here, before
                    // this card and the later ones are filled.
                    requireView().findViewById<LinearLayout>(ViewIds.homeItemLayout0)?.setBackgroundColor(Color.parseColor(it.home?.bgColor))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView0)).setOnClickListener(HomeCardClickListener0(it, this))
                    (requireView().findViewById<TextView>(ViewIds.homeItemName0)).setOnClickListener(HomeNameClickListener0(it, this))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView0)).setAccessibilityEnabled()
                    (requireView().findViewById<CardView>(ViewIds.homeItemView0)).visibility = View.VISIBLE
                }
                // In each slot, both the card and the name label carry a listener, because the
                // name label, once clickable and given a movement method, handles its own touches.
                // Both listeners lead to onHomeItemClicked with the same item.
                1 -> {
                    requireView().findViewById<TextView>(ViewIds.homeItemName1)?.text = (it.name)
                    (requireView().findViewById<TextView>(ViewIds.homeItemName1)).movementMethod = ScrollingMovementMethod()
                    // The hint string is looked up again in each branch; getString needs the
                    // fragment to be attached, which holds during onViewCreated.
                    val doubleTapToActivate = getString(R.string.screen_common_description_double_tap_to_activate)
                    requireView().findViewById<TextView>(ViewIds.homeItemName1)?.contentDescription = ("${it.name} $doubleTapToActivate")

                    if (it.home?.icon != null && it.home?.icon != "")
                        requireView().findViewById<ImageView>(ViewIds.homeItemImage1)?.setImageDrawable(context?.getDrawableFromString(it.home?.icon, false))

                    requireView().findViewById<LinearLayout>(ViewIds.homeItemLayout1)?.setBackgroundColor(Color.parseColor(it.home?.bgColor))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView1)).setOnClickListener(HomeCardClickListener1(it, this))
                    (requireView().findViewById<TextView>(ViewIds.homeItemName1)).setOnClickListener(HomeNameClickListener1(it, this))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView1)).setAccessibilityEnabled()
                    (requireView().findViewById<CardView>(ViewIds.homeItemView1)).visibility = View.VISIBLE
                }
                // setAccessibilityEnabled and VISIBLE come last in each branch, so a card is shown
                // only after its text, icon, color and listeners are set.
                2 -> {
                    requireView().findViewById<TextView>(ViewIds.homeItemName2)?.text = (it.name)
                    (requireView().findViewById<TextView>(ViewIds.homeItemName2)).movementMethod = ScrollingMovementMethod()
                    val doubleTapToActivate = getString(R.string.screen_common_description_double_tap_to_activate)
                    requireView().findViewById<TextView>(ViewIds.homeItemName2)?.contentDescription = ("${it.name} $doubleTapToActivate")

                    if (it.home?.icon != null && it.home?.icon != "")
                        requireView().findViewById<ImageView>(ViewIds.homeItemImage2)?.setImageDrawable(context?.getDrawableFromString(it.home?.icon, false))

                    requireView().findViewById<LinearLayout>(ViewIds.homeItemLayout2)?.setBackgroundColor(Color.parseColor(it.home?.bgColor))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView2)).setOnClickListener(HomeCardClickListener2(it, this))
                    (requireView().findViewById<TextView>(ViewIds.homeItemName2)).setOnClickListener(HomeNameClickListener2(it, this))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView2)).setAccessibilityEnabled()
                    (requireView().findViewById<CardView>(ViewIds.homeItemView2)).visibility = View.VISIBLE
                }
                3 -> {
                    requireView().findViewById<TextView>(ViewIds.homeItemName3)?.text = (it.name)
                    (requireView().findViewById<TextView>(ViewIds.homeItemName3)).movementMethod = ScrollingMovementMethod()
                    val doubleTapToActivate = getString(R.string.screen_common_description_double_tap_to_activate)
                    requireView().findViewById<TextView>(ViewIds.homeItemName3)?.contentDescription = ("${it.name} $doubleTapToActivate")

                    if (it.home?.icon != null && it.home?.icon != "")
                        requireView().findViewById<ImageView>(ViewIds.homeItemImage3)?.setImageDrawable(context?.getDrawableFromString(it.home?.icon, false))

                    requireView().findViewById<LinearLayout>(ViewIds.homeItemLayout3)?.setBackgroundColor(Color.parseColor(it.home?.bgColor))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView3)).setOnClickListener(HomeCardClickListener3(it, this))
                    (requireView().findViewById<TextView>(ViewIds.homeItemName3)).setOnClickListener(HomeNameClickListener3(it, this))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView3)).setAccessibilityEnabled()
                    (requireView().findViewById<CardView>(ViewIds.homeItemView3)).visibility = View.VISIBLE
                }
                4 -> {
                    requireView().findViewById<TextView>(ViewIds.homeItemName4)?.text = (it.name)
                    (requireView().findViewById<TextView>(ViewIds.homeItemName4)).movementMethod = ScrollingMovementMethod()
                    val doubleTapToActivate = getString(R.string.screen_common_description_double_tap_to_activate)
                    requireView().findViewById<TextView>(ViewIds.homeItemName4)?.contentDescription = ("${it.name} $doubleTapToActivate")
                    if (it.home?.icon != null && it.home?.icon != "")
                        requireView().findViewById<ImageView>(ViewIds.homeItemImage4)?.setImageDrawable(context?.getDrawableFromString(it.home?.icon, false))

                    requireView().findViewById<LinearLayout>(ViewIds.homeItemLayout4)?.setBackgroundColor(Color.parseColor(it.home?.bgColor))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView4)).setOnClickListener(HomeCardClickListener4(it, this))
                    (requireView().findViewById<TextView>(ViewIds.homeItemName4)).setOnClickListener(HomeNameClickListener4(it, this))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView4)).setAccessibilityEnabled()
                    (requireView().findViewById<CardView>(ViewIds.homeItemView4)).visibility = View.VISIBLE
                }
                // For index 6 and above the when matches no branch, so those items get no card, no
                // listener and no error.
                5 -> {
                    requireView().findViewById<TextView>(ViewIds.homeItemName5)?.text = (it.name)
                    (requireView().findViewById<TextView>(ViewIds.homeItemName5)).movementMethod = ScrollingMovementMethod()
                    val doubleTapToActivate = getString(R.string.screen_common_description_double_tap_to_activate)
                    requireView().findViewById<TextView>(ViewIds.homeItemName5)?.contentDescription = ("${it.name} $doubleTapToActivate")

                    if (it.home?.icon != null && it.home?.icon != "")
                        requireView().findViewById<ImageView>(ViewIds.homeItemImage5)?.setImageDrawable(context?.getDrawableFromString(it.home?.icon, false))

                    requireView().findViewById<LinearLayout>(ViewIds.homeItemLayout5)?.setBackgroundColor(Color.parseColor(it.home?.bgColor))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView5)).setOnClickListener(HomeCardClickListener5(it, this))
                    (requireView().findViewById<TextView>(ViewIds.homeItemName5)).setOnClickListener(HomeNameClickListener5(it, this))
                    (requireView().findViewById<CardView>(ViewIds.homeItemView5)).setAccessibilityEnabled()
                    (requireView().findViewById<CardView>(ViewIds.homeItemView5)).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The cast needs the fragment to be attached to a HomeActivity; with no activity, or a
     * different one, it throws. It is reached only through onHomeItemClicked.
     */
    private fun openHomeItem(homeItem: HomeItem) {
        (activity as HomeActivity).onHomeItemSelected(homeItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Gives the listener classes, which are separate top-level classes, a way into the private
         * openHomeItem; all twelve listeners in this package call it.
         */
        fun onHomeItemClicked(fragment: HomeFragment2, homeItem: HomeItem) {
            fragment.openHomeItem(homeItem)
        }
    }
}
