/*
 * Shows the confirmation screen after a service request is submitted. It reads the confirmation
 * number from the activity-scoped request view model and then clears the current request. Its
 * three buttons go back, open the user's request list, or return home, and the last two update the
 * drawer selection first. The help text shows HomeFragment's shared phone number and, on tap, asks
 * for call permission. Once permission is granted, now or in onRequestPermissionsResult, a
 * CallDialog dials that same shared number.
 */
package com.welmelio.mycity.servicerequest.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.home.HomeFragment
import com.welmelio.mycity.home.HomeViewModel
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.AccessibilityUtils
import com.welmelio.mycity.utils.extractPhoneNumber
import com.welmelio.mycity.utils.formatPhoneNumber
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.dialog.CallDialog
import com.ralvitia.commonlibrary.image.PermissionUtils
import com.ralvitia.commonlibrary.image.makeCta
import com.ralvitia.commonlibrary.image.removeCta

class ServiceRequestSubmittedFragment : BaseFragment() {

    /**
     * Scoped to the activity, so it holds the draft built on earlier screens; stays null if the
     * fragment has no activity when obtained.
     */
    private var srDataViewModel: ServiceRequestViewModel? = null
    /**
     * Scoped to this fragment, so each instance of the screen gets its own HomeViewModel.
     */
    private var homeItemViewModel: HomeViewModel? = null
    override fun getScreenTitle(): String? {

        // Returns null until obtainSRDataViewModel has set the view model or when no draft type
        // exists.
        return srDataViewModel?.draftWrapper?.serviceRequestType?.type
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_request_submitted,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models must be obtained here, before any of the reads and listeners below use
        // them.
        obtainHomeItemViewModel()
        obtainSRDataViewModel()
        context?.let { ctx ->
            ctx.getString(R.string.srsubmitted_text_confirmationnumber)?.let { format ->
                view.findViewById<TextView>(ViewIds.textSubmitSrNo)?.let { textView ->
                    textView.text = String.format(
                        format,
                        srDataViewModel?.draftWrapper?.serviceRequestNumber
                    )
                }
            }
        }
        AccessibilityUtils.setFormattedContentDescription(view.findViewById(ViewIds.textSubmitSrNo))
        // With an empty shared number the help text is shown as-is and its call-to-action styling
        // is removed.
        if (HomeFragment.phoneNumber.isNotEmpty()) {
            val phoneNumber = HomeFragment.phoneNumber.extractPhoneNumber()
            view.findViewById<TextView>(ViewIds.textAdditionalInfo)?.text =
                context?.getString(R.string.srsubmitted_text_additionalinfo)
                    ?.let { String.format(it, phoneNumber.formatPhoneNumber()) }
            view.findViewById<TextView>(ViewIds.textAdditionalInfo)?.makeCta()
        }
        else{
            view.findViewById<TextView>(ViewIds.textAdditionalInfo)?.run {
                removeCta()
            }
        }
        // The listener is attached in both branches, so the emptiness check is repeated at click
        // time; an empty number makes the tap do nothing.
        view.findViewById<TextView>(ViewIds.textAdditionalInfo)?.setOnClickListener {
            if(HomeFragment.phoneNumber.isNotEmpty())
                requestForCallPermission(HomeFragment.phoneNumber)
        }
        // Runs only after the confirmation number has been copied into the text view.
        srDataViewModel?.clearCurrentSR()
        view.findViewById<Button>(ViewIds.btnCreateSR)?.setOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<Button>(ViewIds.btnViewSR)?.setOnClickListener {
            // Resets the wrapper before leaving so the request list does not start from the
            // submitted request.
            srDataViewModel?.serviceRequestWrapper?.setValue(null)
            homeItemViewModel?.loadAllItems()
            // loadAllItems runs first so the tag lookup has items to search; the host must be a
            // HomeActivity or the cast below throws.
            val homeItem = homeItemViewModel?.findItemByTag("MYSR")
            (activity as HomeActivity).selectDrawerTag(homeItem?.tag)
            findNavController().navigate(R.id.action_serviceRequestSubmittedFragment_to_myServiceRequestHostFragment)
        }
        view.findViewById<Button>(ViewIds.btnHome)?.setOnClickListener {
            homeItemViewModel?.loadAllItems()
            val homeItem = homeItemViewModel?.findItemByTag("HOME")
            (activity as HomeActivity).selectDrawerTag(homeItem?.tag)
            findNavController().navigate(R.id.action_global_homeFragment)
        }
    }

    private fun requestForCallPermission(contactNo: String) {
        // The dialog is shown now only when the permission is already held; otherwise the flow
        // continues in onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(this, arrayOf("android.permission.CALL_PHONE"), true, 1)) {

            if (activity == null) {
                return
            }

            val callDialog = CallDialog()
            callDialog.setPhoneNumber(contactNo)
            callDialog.setOnCallClickListener(object : CallDialog.OnCallClickListener {
                // The dialog's number only gates the call; launchCallActivity dials
                // HomeFragment.phoneNumber regardless.
                override fun onCall(number: String?) {
                    number?.let {
                        launchCallActivity()
                    }
                }

            })
            activity?.let {
                callDialog.show(it)
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Null when the view or activity is gone, so only an explicit true shows the dialog.
        val isPermissionSet = view?.let { activity?.let { act -> PermissionUtils.handleRequestResult(grantResults, it, act) } }

        if (isPermissionSet == true) {

            val callDialog = CallDialog()
            callDialog.setPhoneNumber(HomeFragment.phoneNumber)
            callDialog.setOnCallClickListener(object : CallDialog.OnCallClickListener {
                override fun onCall(number: String?) {
                    // Unlike the dialog in requestForCallPermission, this listener dials even when
                    // the number passed in is null.
                    launchCallActivity()
                }

            })

            activity?.let {
                callDialog.show(it)
            }
        }

    }

    private fun launchCallActivity() {
        val intent = Intent(Intent.ACTION_CALL)
        // Uses the raw shared number, not the extracted or formatted one shown in the text;
        // ACTION_CALL needs the CALL_PHONE permission granted above.
        intent.data = Uri.parse("tel:" + HomeFragment.phoneNumber)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun obtainSRDataViewModel() {
        // The null check keeps the first instance obtained for the rest of this fragment's life.
        if (srDataViewModel == null) {
            srDataViewModel =
                activity?.let { ViewModelProvider(it).get(ServiceRequestViewModel::class.java) }
        }
    }

    private fun obtainHomeItemViewModel() {
        if (homeItemViewModel == null) {
            homeItemViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        }
    }


}
