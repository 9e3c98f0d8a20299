/*
 * Renders the answers of one service request as read-only rows, one per template question. The
 * request arrives as JSON in the "com.app.extra.SRDetails" argument. Its serviceSpecificData array
 * of objects fills the template view model's cache with key/value answers. Template properties,
 * including nested dependents, are flattened into propertyItems. For each answered key, the first
 * non-ReadOnly property with that key is kept, in answer order. Those properties then become
 * ResponseDetailsView rows in the details layout. The view models must be obtained before the
 * cache is filled, and flattening must finish before filtering.
 */
package com.welmelio.mycity.myservicerequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.QuestionView
import com.welmelio.mycity.srtemplatedetails.ResponseDetailsView
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.welmelio.mycity.srtemplatedetails.data.TemplateDetailsViewModel
import com.ralvitia.commonlibrary.BaseFragment

class MySRSpecificDetailsFragmentNew: BaseFragment() {
    // View model
    private var srTemplateViewModel: TemplateDetailsViewModel? = null
    private var srDataViewModel: ServiceRequestViewModel? = null

    // template view
    private var templateDataView: QuestionView? = null

    // data model
    private var srDetailsResponse: MyServiceRequestDetailsResponse? = null
    /**
     * Never cleared, so a recreated view appends the template again. Filtering takes the first
     * match per key, so repeated entries add no extra rows.
     */
    private val propertyItems: ArrayList<PropertiesItem> = arrayListOf()

    override fun getScreenTitle(): String? {
        return resources.getString(R.string.screentitle_servicerequestdetails)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_request_details_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //get data model values
        val responseString = arguments?.getString("com.app.extra.SRDetails")
        // Gson returns null for a missing argument string, which leaves srDetailsResponse null,
        // and then nothing is rendered.
        srDetailsResponse = Gson().fromJson(responseString, MyServiceRequestDetailsResponse::class.java)
        //Templates SR View model
        obtainSrTemplateViewModel()
        obtainSrDataViewModel()

        if(srDetailsResponse !=null){
            val sequenceDataList = arrayListOf<Sample>()
            // Expects a JSON array whose elements are objects. The array position of each object
            // is kept as the Sample index.
            val jsonElementValues = Gson().fromJson(srDetailsResponse?.response!!.serviceSpecificData, JsonElement::class.java)
            jsonElementValues?.asJsonArray?.forEachIndexed { index, jsonElement ->
                val jsonObject = jsonElement.asJsonObject
                jsonObject.entrySet().forEach { set ->
                    srTemplateViewModel?.cache?.value?.put(set.key, set.value)
                    sequenceDataList.add(Sample(index, set.key, set.value))
                }
            }
            val propertyDataItems = srDetailsResponse!!.response!!.templateObject!!.properties
            updateDataList(propertyDataItems)
            if(srTemplateViewModel?.cache?.value !=null && srTemplateViewModel?.cache?.value?.isNotEmpty() == true){
                val filteredList = arrayListOf<PropertiesItem>()
                // Example: answers [{a:1},{b:2}] and properties [b Text, a ReadOnly, a Text] give
                // [a Text, b Text]. The result follows answer order, not template order.
                sequenceDataList.forEachIndexed { _, sample ->
                    var count = 0
                    propertyItems.forEach{propItem->
                        if(sample.key == propItem.key && count==0){
                            if(!propItem.type.equals("ReadOnly")){
                                count++
                                filteredList.add(propItem)
                            }
                        }
                    }
                }
                srTemplateViewModel?.properties?.value = filteredList
                val responseSequenceList = srTemplateViewModel?.properties?.value
                checkAndUpdateUIList(responseSequenceList)
            }
        }
    }

    data class Sample(
        val index : Int? = null,
        val key: String? = null,
        val value: Any? = null
    )

    private fun updateDataList(properties: List<PropertiesItem>?) {
        properties?.forEachIndexed { _, propertiesItem ->
            checkPropertyItemHaveDependent(propertiesItem)
        }
    }

    /**
     * A property with dependents is added once per dependent group, then each group's properties
     * are flattened recursively. Two groups therefore add the parent twice. The result is always
     * false.
     */
    private fun checkPropertyItemHaveDependent(propertiesItem: PropertiesItem) : Boolean{
        val collection = propertiesItem.dependentProperties
        if(collection == null || collection.isEmpty()){
            propertyItems.add(propertiesItem)
            return false
        }else{
            collection.forEach {
                propertyItems.add(propertiesItem)
                it?.properties?.forEach { item ->
                    item?.let { checkPropertyItemHaveDependent(it) }
                }
            }
        }
        return false
    }


    private fun checkAndUpdateUIList(items: ArrayList<PropertiesItem>?) {
        // setIndex stores the zero-based position in the filtered list, while setUpUI passes
        // index+1 to bind.
        items?.forEachIndexed { index, propertiesItem ->
            propertiesItem.setIndex(index)
        }
        setUpUI()
    }

    private fun setUpUI(){
        // Clears rows from an earlier build so that re-running setUpUI does not stack duplicates.
        clearLayoutView()
        srTemplateViewModel?.properties?.value
            ?.forEachIndexed { index, propertiesItem ->
                propertiesItem.type?.let { type ->
                    val feedbackTemplates = getTemplateDataView(
                        templateDataType = type,
                        properties =propertiesItem,
                        index = index+1
                    )
                    // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT width and WRAP_CONTENT
                    // height.
                    requireView().findViewById<LinearLayout>(ViewIds.linearSrTemplateDetailsLayout)?.addView(
                        feedbackTemplates,
                        -1,
                        -2
                    )
                }
        }
    }

    private fun clearLayoutView() {
        requireView().findViewById<LinearLayout>(ViewIds.linearSrTemplateDetailsLayout)!!.removeAllViews()
    }

    /**
     * Builds a fresh ResponseDetailsView that shares the view model cache, binds it and calls
     * release before returning it. The host activity must be a HomeActivity, or the cast throws.
     */
    private fun getTemplateDataView(templateDataType: String,properties: PropertiesItem?, index : Int): View? {
        templateDataView = ResponseDetailsView(
            activity as HomeActivity,
            properties,
            srTemplateViewModel?.cache,
            templateDataType
        )
        templateDataView?.bind(
            activity as HomeActivity,
            properties,
            index
        )
        templateDataView?.release()
        return templateDataView
    }
    private fun obtainSrTemplateViewModel() {
        // Scoped to this fragment, while the service request view model below is scoped to the
        // activity and shared with its other fragments.
        if (srTemplateViewModel == null) {
            srTemplateViewModel =
                ViewModelProvider(this).get(TemplateDetailsViewModel::class.java)
        }
    }

    private fun obtainSrDataViewModel() {
        if (srDataViewModel == null) {
            srDataViewModel = (activity?.let {
                ViewModelProvider(it).get(ServiceRequestViewModel::class.java)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
