/*
 * Shows the answers stored on a service request, laid out by the request's question template. The
 * request comes either as a JSON string in the arguments or, given only its number, is fetched
 * through SrNoDetailsViewModel and turned back into the same JSON, so both paths meet in
 * showDetails. There the answers fill the template view model's cache, the template's properties
 * are flattened with their dependents into dataList, and the properties matching an answer key are
 * stored in answer order as the view model's properties. setUpUI then rebuilds the layout with one
 * ResponseDetailsView per property.
 */
package com.welmelio.mycity.home.homesearch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.home.HomeActivity
import androidx.appcompat.app.AlertDialog
import com.welmelio.mycity.home.viewmodel.SrNoDetailsViewModel
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRequest
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsResponse
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.QuestionView
import com.welmelio.mycity.srtemplatedetails.ResponseDetailsView
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.welmelio.mycity.srtemplatedetails.data.TemplateDetailsViewModel
import com.ralvitia.commonlibrary.BaseFragment

class MySrNoSpecificDetailsFragments : BaseFragment() {

    companion object {
        const val EXTRA_SR_DETAILS = "com.app.extra.SRDetails"
        const val EXTRA_SR_NO = "com.welmelio.extra.ServiceRequestNoWithoutLogin"

    }
    /**
     * Template properties flattened depth-first, each parent ahead of its dependents;
     * updateDataList only ever appends to it.
     */
    private var dataList : ArrayList<PropertiesItem> = ArrayList()
    private var srTemplateViewModel: TemplateDetailsViewModel? = null
    private var srDataViewModel: ServiceRequestViewModel? = null
    private var srTemplateBaseView: QuestionView? = null
    /**
     * The parsed request; it stays null when the details string is missing.
     */
    private var response: MyServiceRequestDetailsResponse? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_service_request_details_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val responseString = arguments?.getString(EXTRA_SR_DETAILS)
        // Opened from the home search with only the request number: the case is fetched first and
        // shown as the same JSON.
        val srNumber = arguments?.getString(EXTRA_SR_NO)
        // A details string wins over a number. With neither argument, showDetails gets null, Gson
        // returns null for it and nothing is drawn.
        if (responseString == null && srNumber != null) {
            fetchCase(srNumber)
        } else {
            showDetails(responseString)
        }
    }

    private fun fetchCase(srNumber: String) {
        val viewModel = ViewModelProvider(this)[SrNoDetailsViewModel::class.java]
        // Observing with the view's lifecycle stops these callbacks once the view is destroyed.
        viewModel.details.observe(viewLifecycleOwner) { case ->
            // As on the duplicate's details: a case without template or answers has none to show.
            if (case?.response?.templateObject != null && !case.response?.serviceSpecificData.isNullOrEmpty()) showDetails(Gson().toJson(case))
        }
        viewModel.message.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                // The formatted text is preferred over the plain message, and confirming the
                // dialog leaves the screen.
                AlertDialog.Builder(requireContext()).setTitle(message.title).setMessage(message.formattedMessage ?: message.message)
                    .setPositiveButton(R.string.common_ok) { _, _ -> activity?.onBackPressed() }.show()
            }
        }
        viewModel.fetchDetails(MyServiceRequestDetailsRequest(srNumber))
    }

    private fun showDetails(responseString: String?) {
        val gson = Gson()
       response = gson.fromJson(responseString, MyServiceRequestDetailsResponse::class.java)
        obtainSrTemplateViewModel()
        obtainSrDataViewModel()
        if (response != null) {
            val sequenceDataList: ArrayList<Sample> = arrayListOf()
            // The answers are parsed as a JSON array whose elements must be objects; for example
            // [{"a":1},{"b":2,"c":3}] yields Samples (0,a,1), (1,b,2) and (1,c,3).
            val serviceSpecificJsonArray = Gson().fromJson(response?.response!!.serviceSpecificData, JsonElement::class.java).asJsonArray
          serviceSpecificJsonArray?.forEachIndexed { index, item ->
                val jsonObject = item.asJsonObject
                jsonObject.entrySet().forEach { jo ->
                    srTemplateViewModel?.cache?.value?.put(jo.key,jo.value)
                    sequenceDataList.add(Sample(index, jo.key , jo.value))
                }
            }

            // The template must be present here; the fetch path checks this before calling
            // showDetails.
            updateDataList(response!!.response!!.templateObject!!.properties as ArrayList<PropertiesItem>?)
            val recentCache = srTemplateViewModel?.cache?.value
            // Nothing is rendered unless the cache exists and holds at least one answer.
            if (recentCache != null &&recentCache.isNotEmpty()) {
                 val updatedList = ArrayList<PropertiesItem>()
                // For each submitted key keep only the first matching property that is not read-only
                sequenceDataList.forEach {  data ->
                    var counter = 0
                    dataList.forEach { it ->

                        if(data.key == it.key) {
                            // The counter rises only when a property is added, so each answer adds
                            // the first non-read-only property with its key. A key answered twice
                            // therefore appears twice.
                            if(counter == 0 && ! it.type!!.contains("ReadOnly")) {
                                counter++
                                updatedList.add(it)
                            }
                        }
                    }

                }
                // Display order follows the order of the answers, not the template's order.
                srTemplateViewModel?.properties?.value = updatedList
                checkAndUpdateUIList(srTemplateViewModel?.properties?.value)

            }
        }
    }


    private fun updateDataList(responseList: ArrayList<PropertiesItem>?) {
        responseList?.let { list ->
            list.forEach {
                checkPropertyItemHaveDependent(it)
            }
        }

    }

    private fun checkPropertyItemHaveDependent(propertiesItem : PropertiesItem): Boolean {
        // Returns false on both branches, so callers only use the side effect on dataList.
        return if(propertiesItem.dependentProperties.isNullOrEmpty()) {
            dataList.add(propertiesItem)
            false
        } else {
            propertiesItem.dependentProperties?.forEach { dependentProp ->
                dataList.add(propertiesItem)
                dependentProp?.properties?.forEach {
                    it?.let { propI ->
                        checkPropertyItemHaveDependent(propI)
                    }
                }

            }
            false
        }
    }

    private fun checkAndUpdateUIList(updatedList: ArrayList<PropertiesItem>?) {
        // Stores each property's 0-based position in the list being shown.
        updatedList?.forEachIndexed { index, propertiesItem ->
            propertiesItem.index = index
        }
        setUpUI()
    }


    private fun setUpUI() {

        // The layout is cleared first, so rendering again replaces the earlier views instead of
        // adding to them.
        clearLayoutView()
        srTemplateViewModel?.properties?.value?.forEachIndexed { index, propertiesItem ->
            val templateDataType = propertiesItem.type
            templateDataType?.let { tdt ->
                val feedbackView = getTemplateDataView(tdt, propertiesItem, index + 1)
                val llSrTemplateDetailsLayoutEl =
                    requireView().findViewById<LinearLayout>(R.id.linearSrTemplateDetailsLayout)
                llSrTemplateDetailsLayoutEl?.addView(feedbackView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            }
        }
    }


    private fun clearLayoutView() {
        val llSrTemplateDetailsLayoutEl = requireView().findViewById<LinearLayout>(R.id.linearSrTemplateDetailsLayout)
        llSrTemplateDetailsLayoutEl.removeAllViews()
    }

    private fun getTemplateDataView(
        templateDataType: String,
        properties: PropertiesItem,
        index: Int
    ): View? {
        // The cast throws unless the fragment is hosted in HomeActivity.
        val activity = activity as HomeActivity

        // The view reads its answer from the shared cache filled in showDetails.
        srTemplateBaseView = ResponseDetailsView(activity,properties, srTemplateViewModel?.cache, templateDataType)
        srTemplateBaseView?.bind(this.activity as HomeActivity, properties, index)
        srTemplateBaseView?.release()
        return srTemplateBaseView
    }

    private fun obtainSrTemplateViewModel() {
        if (srTemplateViewModel == null) {
            // Scoped to this fragment, so the cache and properties last only as long as the
            // fragment does.
            srTemplateViewModel = ViewModelProvider(this)[TemplateDetailsViewModel::class.java]
        }
    }

    private fun obtainSrDataViewModel() {
        if (srDataViewModel == null) {
            activity?.let {
                // Scoped to the activity, so it is the instance shared with other fragments of the
                // same activity.
                srDataViewModel = ViewModelProvider(it)[ServiceRequestViewModel::class.java]
            }
        }
    }


    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_servicerequestdetails)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * One submitted answer: the position of its object in the answers array, its key and its raw
     * JSON value.
     */
    data class Sample(var index: Int? = null, var key: String? = null, var value: Any? = null)
}
