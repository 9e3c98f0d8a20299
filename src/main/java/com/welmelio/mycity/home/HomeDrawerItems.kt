/*
 * Builds the side-drawer entries from a list of home items and copies them into a Drawer. When
 * items are set, the list is replaced and filtered to entries with a non-negative side-navigation
 * sequence. The filtered list is then sorted and turned into drawerItems, using either the
 * default-visible flag or the show-on-sign-in flag. updateDrawer must be called after a rebuild to
 * push those entries into the drawer. selectedTag is shared by filtering, building and
 * selectDrawerItem, which later moves the highlight by tag.
 */
package com.welmelio.mycity.home

import android.app.Activity
import android.graphics.Color
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.getDrawableFromString
import com.welmelio.mycity.utils.sortBySequence
import com.welmelio.mycity.widget.CustomPrimaryDrawerItem
import com.mikepenz.materialdrawer.Drawer

class HomeDrawerItems(
        private val activity: Activity,
        private var homeItems: ArrayList<HomeItem> = ArrayList()
) {
    /**
     * Entries from the last build that actually ran. A null or empty input skips the rebuild, so
     * the older entries stay here.
     */
    private val drawerItems = ArrayList<CustomPrimaryDrawerItem>()
    private var filteredItems: ArrayList<HomeItem> = ArrayList()
    /**
     * Filtering sets this only when it finds an item with sequence 0. Otherwise it keeps its
     * earlier value, which may come from selectDrawerItem.
     */
    var selectedTag: String? = null
        private set

    init {
        rebuildDefaultItems()
    }

    fun setHomeItems(items: ArrayList<HomeItem>?) {
        // A null list is ignored, so the previous items and drawer entries stay as they are.
        items?.let {
            homeItems = items
            rebuildDefaultItems()
        }
    }

    fun setSignInHomeItems(items: ArrayList<HomeItem>?) {
        items?.let {
            homeItems = items
            rebuildSignInItems()
        }
    }

    private fun rebuildDefaultItems() {
        // An empty list replaces homeItems but leaves filteredItems and drawerItems from the
        // previous build.
        if (homeItems.isNotEmpty()) {
            filteredItems = filterNavigationItems(homeItems)
            buildDefaultDrawerItems(filteredItems)
        }
    }

    private fun rebuildSignInItems() {
        if (homeItems.isNotEmpty()) {
            filteredItems = filterNavigationItems(homeItems)
            buildSignInDrawerItems(filteredItems)
        }
    }

    private fun buildDefaultDrawerItems(homeItems: ArrayList<HomeItem>) {

        drawerItems.clear()
        homeItems.sortBySequence(true)

        // The identifier is the index in the whole sorted list, not only among shown entries. With
        // three items where only the first and third are default-visible, the entries get
        // identifiers 0 and 2.
        homeItems.forEachIndexed { index, homeItem ->

            val isDefault = homeItem.sideNavigation?.defaultVisible
            // Icon resource names are the side-navigation icon name plus a _normal or _selected
            // suffix.
            val icon = activity.getDrawableFromString("${homeItem.sideNavigation?.icon}_normal", false)
            val iconSelected = activity.getDrawableFromString("${homeItem.sideNavigation?.icon}_selected", false)

            // Only an exact true adds an entry. A null or false defaultVisible skips the item.
            if (isDefault == true) {
                val drawerItem = CustomPrimaryDrawerItem()
                        .withSelectedBackgroundAnimated(true)
                        .withBackgroundRes(R.color.row_selector)
                        .withName(homeItem.name.toString())
                        .withIcon(icon)
                        .withSelectedIcon(iconSelected!!)
                        .withTag(homeItem.tag as String)
                        .withIdentifier(index.toLong())
                        .withSelectable(true)
                        .withTextColor(Color.WHITE)

                // Highlights the entry whose tag matches selectedTag, which filtering may have
                // just set from the sequence-0 item.
                if (homeItem.tag == selectedTag) drawerItem.withSelected(true)

                drawerItems.add(drawerItem)
            }
        }
    }
    /**
     * Same steps as the default build, but the filter is showOnSignIn instead of defaultVisible.
     */
    private fun buildSignInDrawerItems(homeItems: ArrayList<HomeItem>) {

        drawerItems.clear()
        homeItems.sortBySequence(true)

        homeItems.forEachIndexed { index, homeItem ->
            val isSignIn = homeItem.sideNavigation?.showOnSignIn
            val icon = activity.getDrawableFromString("${homeItem.sideNavigation?.icon}_normal", false)
            val iconSelected = activity.getDrawableFromString("${homeItem.sideNavigation?.icon}_selected", false)

            if (isSignIn == true) {
                val drawerItem = CustomPrimaryDrawerItem()
                        .withSelectedBackgroundAnimated(true)
                        .withBackgroundRes(R.color.row_selector)
                        .withName(homeItem.name.toString())
                        .withIcon(icon)
                        .withSelectedIcon(iconSelected!!)
                        .withTag(homeItem.tag as String)
                        .withIdentifier(index.toLong())
                        .withSelectable(true)
                        .withTextColor(Color.WHITE)

                if (homeItem.tag == selectedTag) drawerItem.withSelected(true)

                drawerItems.add(drawerItem)
            }
        }
    }
    /**
     * Replaces the drawer's contents with the current entries. A null drawer makes every step a
     * no-op, and a null listener leaves any existing click listener in place.
     */
    fun updateDrawer(drawer: Drawer?, listener: Drawer.OnDrawerItemClickListener?) {
        drawer?.removeAllItems()

        drawerItems.forEach {
            drawer?.addItem(it)
        }

        listener?.let {
            drawer?.setOnDrawerItemClickListener(it)
        }
    }

    // Keep the home items with a non-negative side navigation sequence; sequence 0 is the initially selected one
    private fun filterNavigationItems(homeItems: ArrayList<HomeItem>): ArrayList<HomeItem> {
        val sideNavigationItems = ArrayList<HomeItem>()
        homeItems.forEach { homeItem ->
            homeItem.sideNavigation?.let {
                // Items without sideNavigation are dropped. If several items have sequence 0, the
                // last one in list order sets selectedTag.
                if (homeItem.sideNavigation?.sequence!! >= 0) {
                    if (homeItem.sideNavigation?.sequence == 0) {
                        selectedTag = homeItem.tag
                    }
                    sideNavigationItems.add(homeItem)
                }
            }
        }

        return sideNavigationItems
    }

    /**
     * Each entry's selected flag is set to whether its tag equals the given tag, which clears the
     * previous highlight. Each entry is then pushed to the drawer with updateItem.
     */
    fun selectDrawerItem(drawer: Drawer?, tag: String?) {
        selectedTag = tag
        drawerItems.forEach {
            it.withSelected(it.tag == tag)
            drawer?.updateItem(it)
        }
    }
}
