/*
 * Shows the account menu as a RecyclerView list and routes each tap to the matching screen.
 * buildOptionsList always offers profile and notification settings, and adds change password only
 * when the first stored user row has imageUrl equal to "APP". onViewCreated configures the list,
 * builds the options and hands them to MyAccountAdapter with a callback into navigateToOption.
 * That callback picks the destination by comparing the tapped option's title with the same string
 * resources used to build the list.
 */
package com.welmelio.mycity.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.base.TitledImage as MyAccountOptions
import com.welmelio.mycity.db.ServiceRequestEntity
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.ralvitia.commonlibrary.BaseFragment

class MyAccountFragment : BaseFragment() {
    private var adapter: MyAccountAdapter? = null

    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_myaccount)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        //setup recycler view
        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyAccountOptions)!!.addItemDecoration(DividerItemDecoration(activity,1))
        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyAccountOptions)!!.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyAccountOptions)?.setLayoutManager(LinearLayoutManager(activity))
        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyAccountOptions)!!.itemAnimator = DefaultItemAnimator()
        //get all options, then pass it to adapter
        val itemList = buildOptionsList()
        // The adapter calls this lambda with the tapped option, so routing stays in the fragment
        // rather than the adapter.
        adapter = MyAccountAdapter(itemList) { option ->
            navigateToOption(option)
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyAccountOptions)!!.setAdapter(adapter)
    }

    private fun navigateToOption(option: MyAccountOptions?) {
        val optionTitle = option?.title
        // Matching uses the localized title text, so these resources must stay identical to those
        // in buildOptionsList. A null option or an unmatched title navigates nowhere.
        when (optionTitle) {
            getString(R.string.screentitle_myprofile) -> findNavController().navigate(R.id.action_global_myProfileFragment)

            getString(R.string.screentitle_changepassword) -> findNavController().navigate(R.id.action_global_changePasswordFragment)

            getString(R.string.screentitle_notificationsettings) -> findNavController().navigate(R.id.action_global_notificationSettingsFragment)
        }
    }

    private fun buildOptionsList(): ArrayList<MyAccountOptions> {
        val options = ArrayList<MyAccountOptions>()
        options.add(MyAccountOptions(getString(R.string.screentitle_myprofile), R.drawable.img_my_profile))
        // Reads element 0 of getAll(), so at least one user row must already be stored before this
        // screen opens.
        val userInfo: ServiceRequestEntity = AuthDatabaseHolder.getUserInfoDao().getAll()[0]
        // With imageUrl equal to "APP" the list holds three entries: profile, change password,
        // notifications. Otherwise it holds two, with change password left out.
        if(userInfo.imageUrl == "APP"){
            options.add(
                MyAccountOptions(
                    getString(R.string.screentitle_changepassword),
                    R.drawable.img_change_password
                )
            )
        }

        options.add(MyAccountOptions(getString(R.string.screentitle_notificationsettings), R.drawable.img_notification_settings))
        return options
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs it again.
        trackFirebaseAnalytics(this, "My Account Options Screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
