/*
 * Shows the service request types a user can pick from: a short list of top types and an
 * expandable list of types grouped by category, both read from the activity-scoped
 * ServiceRequestViewModel. onViewCreated builds srCategoryList and binds both adapters. Searching,
 * by the keyboard search action or by typing, filters srCategoryList into a new list and rebinds
 * it through setAdapter; clearing the text restores the full list. Picking a type from either list
 * stores it in the view model, may copy contact details into the request wrapper, and navigates to
 * the type screen.
 */
package com.welmelio.mycity.servicerequest.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.photos.ServiceRequestCategoryAdapter
import com.welmelio.mycity.photos.TopServiceRequestAdapter
import com.welmelio.mycity.contact.ContactViewModel
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.servicerequest.entities.SRCategory
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity
import com.welmelio.mycity.servicerequest.entities.ServiceRequestText
import com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity
import com.welmelio.mycity.utils.AccessibilityUtils
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.welmelio.mycity.utils.CustomEditText as EditText
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.hideKeyboard
import com.ralvitia.commonlibrary.image.setVisible

class SRTypesListFragment : BaseFragment() {
    private var srDataViewModel: ServiceRequestViewModel? = null
    private var srContactViewModel: ContactViewModel? = null
    private var topSRTypeAdapter: TopServiceRequestAdapter? = null
    private var topSrTypesList: List<TopSRTypeEntity>? = null
    private var listSRCategory: List<ServiceRequestText>? = null
    private var srListAdapter: ServiceRequestCategoryAdapter? = null
    /**
     * Full, unfiltered grouping of types per category; search results are always built from this
     * list and never replace it.
     */
    var srCategoryList = arrayListOf<SRCategory>()
    /**
     * Kept so onResume can remove the previous watcher before adding a new one; without that, each
     * resume would stack another watcher and filter once per copy.
     */
    private var searchWatcher: TextWatcher? = null


    override fun getScreenTitle(): String =
        resources.getString(R.string.screentitle_createnewsr)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_create_service_request_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.findViewById<ImageButton?>(ViewIds.btnDrawerToggle)?.let {
            it.setVisible(true)
        }

        requireView().findViewById<RecyclerView>(ViewIds.allSRList)?.isNestedScrollingEnabled = false

        // Must run before topSRTypes and serviceRequestTypes are read below, since both view model
        // fields stay null until then and the lists would come out empty.
        obtainSRDataViewModel()
        obtainSRContactViewModel()
        requireView().findViewById<TextView>(ViewIds.textAllServiceRequests)?.let {
            it.setVisible()
        }

        requireView().findViewById<TextView>(ViewIds.textTopServiceRequests)?.let {
            it.setVisible()
        }

        topSrTypesList = srDataViewModel?.topSRTypes

        listSRCategory = srDataViewModel?.serviceRequestTypes

        // The fragment instance can outlive its view, so the list is cleared to keep categories
        // from being added twice when the view is recreated.
        srCategoryList.clear()
        listSRCategory?.also {

            // Types are looked up by the category's description but grouped under its title; a
            // category whose lookup is null or empty has size 0 and is dropped.
            it.forEach { category ->
                val subCategory = srDataViewModel?.getSRTypesFor(category.description)

                if (subCategory?.size?:0>0){
                    srCategoryList.add(SRCategory(category.title, subCategory))
                }
            }
        }

        setAdapter(srCategoryList)

        topSRTypeAdapter = activity?.let {
            TopServiceRequestAdapter(it, topSrTypesList) { onTopSRTypeClicked(it) }
        }

        requireView().findViewById<RecyclerView>(ViewIds.topSRList)?.adapter = topSRTypeAdapter

        requireView().findViewById<EditText>(ViewIds.editSearch)?.setOnEditorActionListener {
            _, actionId, _ ->

            var result = false
            // Only the search action is consumed; returning false for any other action leaves it
            // to the default handling.
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                populateSearchResult()
                result = true
                activity?.also { it.hideKeyboard() }
            }

            result
        }

        requireView().findViewById<Button>(ViewIds.btnGo)?.let {
            it.setOnClickListener {
                activity?.also { it.hideKeyboard() }

            }
        }
        context?.let {ctx->
            if ( AccessibilityUtils.isAccessibilityEnabled(ctx) ) {
                // For each accessibility event a child asks to send, a child that is itself a
                // ViewGroup triggers a traversal of the whole host, and any other child gets its
                // content description formatted; the event is then passed on unchanged through
                // super.
                val delegate = object : View.AccessibilityDelegate() {
                    override fun onRequestSendAccessibilityEvent(host: ViewGroup,
                                                                 child: View,
                                                                 event: AccessibilityEvent ): Boolean {
                        activity?.let {
                            it.runOnUiThread {
                                if (child is ViewGroup) {
                                    AccessibilityUtils.traverseWholeView(host, event)
                                } else {
                                    AccessibilityUtils.setFormattedContentDescription(child)
                                }
                            }
                        }
                        return super.onRequestSendAccessibilityEvent(host, child, event)
                    }
                }
                requireView().findViewById<ConstraintLayout>(ViewIds.layoutServiceRequestTypes)?.accessibilityDelegate = delegate
            }
        }
    }

    /**
     * A new adapter is created on every call instead of updating the old one, so expansion state
     * is lost each time and the groups are toggled again below; with 3 groups the indices toggled
     * are 2, 1, then 0.
     */
    private fun setAdapter(srCategoryList: java.util.ArrayList<SRCategory>) {

        srListAdapter = context?.let { ServiceRequestCategoryAdapter(srCategoryList, it) { onSRTypeClicked(it) } }

        requireView().findViewById<RecyclerView>(ViewIds.allSRList)?.adapter = srListAdapter

        // Expand every category group, starting from the last one
        srCategoryList.forEachIndexed { index, _ ->
            srListAdapter?.toggleGroup(srCategoryList.size-1-index)
        }

        // childIndex indexes the types of the tapped group; the cast assumes every group in this
        // adapter is an SRCategory.
        srListAdapter?.setChildClickListener(object : OnCheckChildClickListener {
            override fun onCheckChildCLick(v: View?, isChecked: Boolean, group: CheckedExpandableGroup?, childIndex: Int) {
                onSRTypeClicked((group as SRCategory)?.types?.get(childIndex))
            }
        })
    }

    /**
     * Matching is a case-insensitive substring test on each type's type field, so "light" matches
     * "Street Light Out"; a category with no matching types is omitted. Because it always filters
     * srCategoryList, deleting characters widens the results again, and empty text matches every
     * type.
     */
    private fun populateSearchResult() {
        val searchText = requireView().findViewById<EditText>(ViewIds.editSearch)?.text
        if(searchText != null) {
            val newSRTYPEList = arrayListOf<SRCategory>()

            srCategoryList?.also {
                it.forEach { category ->
                    val subCategory = arrayListOf<SRTypeEntity>()

                    category.types?.forEach {srType->
                        if(srType?.type?.contains(searchText, ignoreCase = true) == true) {
                            subCategory?.add(srType)
                        }
                    }

                    if (subCategory?.size?:0>0){
                        newSRTYPEList.add(SRCategory(category.categoryName, subCategory))
                    }

                }
            }

            setAdapter(newSRTYPEList)
        }

    }

    /**
     * The watcher is rebuilt on every resume and attached to the current search field.
     */
    override fun onResume() {
        super.onResume()
        val editSearch = requireView().findViewById<EditText>(ViewIds.editSearch)
        searchWatcher?.let { editSearch?.removeTextChangedListener(it) }
        searchWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                // Empty text restores the full category list and resets the top list; any other
                // text runs the same filter as the search action.
                if(s.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.textAllServiceRequests)?.let {
                        it.setVisible()
                    }

                    requireView().findViewById<TextView>(ViewIds.textTopServiceRequests)?.let {
                        it.setVisible()
                    }
                    setAdapter(srCategoryList)
                    topSRTypeAdapter?.setTopSRTypes(topSrTypesList)
                } else {
                    populateSearchResult()
                }
            }
        }
        editSearch?.addTextChangedListener(searchWatcher)

        activity?.invalidateOptionsMenu()
        setHasOptionsMenu(true)
        trackFirebaseAnalytics(this, "Service Request Types Screen")
    }

    private fun obtainSRDataViewModel() {
        if (srDataViewModel == null) {
            srDataViewModel = activity?.let {
                ViewModelProvider(it).get(ServiceRequestViewModel::class.java) }
        }
    }

    private fun obtainSRContactViewModel() {
        if (srContactViewModel == null) {
            srContactViewModel = activity?.let {
                ViewModelProvider(it).get(ContactViewModel::class.java) }
        }
    }

    /**
     * Gson serialises the top type to JSON and reads it back as an SRTypeEntity, so fields whose
     * JSON names match are copied and the rest keep SRTypeEntity's defaults.
     */
    private fun onTopSRTypeClicked(topSRType: TopSRTypeEntity?) {
        val sr = Gson().toJson(topSRType)
        val srType = Gson().fromJson(sr, SRTypeEntity::class.java)
        // also runs addContactInfo after selectSRType, whatever the call returns and even when the
        // view model is null.
        srDataViewModel?.selectSRType(srType).also {
            addContactInfo()
        }
        activity?.also { it.hideKeyboard() }
        findNavController().navigate(R.id.action_sRTypesListFragment_to_serviceRequestTypeFragment)
    }

    private fun onSRTypeClicked(serviceRequestType: SRTypeEntity?) {
        srDataViewModel?.selectSRType(serviceRequestType).also {
            addContactInfo()
        }

        activity?.also { it.hideKeyboard() }
        findNavController().navigate(R.id.action_sRTypesListFragment_to_serviceRequestTypeFragment)
    }

    /**
     * Clearing the search text fires the watcher with empty text, which rebinds the full list
     * before navigation. Contact info is copied into the wrapper only when the wrapper exists and
     * hasRequiredContactInfo returns true; otherwise nothing changes.
     */
    private fun addContactInfo() {
        requireView().findViewById<EditText>(ViewIds.editSearch)?.text?.clear()
        val srValue = srDataViewModel?.serviceRequestWrapper?.value

        srValue?.let { wrapper ->

            val hasContact = srContactViewModel?.hasRequiredContactInfo(wrapper)
            if(hasContact == true) {
                srContactViewModel?.contactInfo?.also { info ->
                    srContactViewModel?.populateSrWrapper(wrapper, info)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
