/*
 * Builds a question form for the current service request's type and saves the answers back into
 * the shared request. The view models are obtained first. The template is then loaded by type id,
 * and the observers turn the response, or an earlier saved list on error, into one field view per
 * property inside the linear layout. Saved answers are copied into the template model's cache
 * before the load, and every field view is given that cache. Submitting validates each field and
 * writes the answers as a JSON array with one object. It also writes the full property list as
 * JSON into the wrapper, which is read again by the error and merge paths.
 */
package com.welmelio.mycity.srtemplatedetails

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.model.data.ServiceRequestWrapper
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.welmelio.mycity.srtemplatedetails.model.Template
import com.welmelio.mycity.srtemplatedetails.data.TemplateDetailsViewModel
import com.welmelio.mycity.utils.fireEvent
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.dialog.DialogBuilder
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.image.ViewUtils
import org.json.JSONArray
import org.json.JSONObject

class SrTemplateDetailsFragment : BaseFragment(), TemplateCallback {

    companion object {
        private var eventsJSON = JSONObject();
    }

    /**
     * Kotlin's toString on a null receiver gives "null", so the title reads "null" when no request
     * type is set.
     */
    override fun getScreenTitle(): String =
        srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.type.toString();

    // The views of fragment_sr_template_details, looked up in the fragment's view.
    private val btnBack: View get() = requireView().findViewById(R.id.btnBack)
    /**
     * Each access looks the view up again and goes through requireView, which throws when no view
     * exists, so these getters only work between onCreateView and onDestroyView.
     */
    private val btnAdd: View get() = requireView().findViewById(R.id.btnAdd)
    private val progressBarSrTemplate: ProgressBar get() = requireView().findViewById(R.id.progressBarSrTemplate)
    private val linearSrTemplateDetailsLayout: LinearLayout get() = requireView().findViewById(R.id.linearSrTemplateDetailsLayout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sr_template_details, container, /* attachToRoot= */false);
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle);

        // Both models must exist before fetching and observing, since every later use goes through
        // a safe call and silently does nothing on null.
        obtainSrTemplateViewModel();
        obtainSrDataViewModel();
        // The template model is kept across view recreation, so a filled property list means the
        // form was already loaded and no new request is made.
        if (templateViewModel?.properties?.value.isNullOrEmpty()) {
            fetchTemplate();
        }
        // LiveData hands its latest value to a new observer, so if the template model already
        // holds a response, this call alone rebuilds the form.
        observeViewModel();

        btnBack?.setOnClickListener {
            activity?.onBackPressed(); //TODO Instaed of this we can create a callback pattern to notify the screen has moved back.
        }

        btnAdd?.setOnClickListener {
            clearFieldValues()
            submitDetails(); //TODO Can be used  this for test?
        }

    }

    //TODO Need to remove this view model ref from fragment.
    private var templateViewModel: TemplateDetailsViewModel? = null
    private var srDataViewModel: ServiceRequestViewModel? = null
    private fun obtainSrTemplateViewModel() {
        if (templateViewModel == null) {
            // This is the fragment itself, so the template model lives as long as this fragment.
            // The service-request model below is scoped to the activity and shared with other
            // screens.
            val homeActivityRef = this
            templateViewModel = ViewModelProvider(homeActivityRef).get(TemplateDetailsViewModel::class.java);
        }
    }

    private fun obtainSrDataViewModel() {
        if (srDataViewModel == null) {
            activity?.let {
                srDataViewModel = ViewModelProvider(it).get(ServiceRequestViewModel::class.java)
            }
        }
    }

    private fun fetchTemplate() {
        // The cache is filled before the load starts, so saved answers are in place when the
        // template observer builds views that read it.
        populateSpecificDataMap();
        // Nothing is loaded when the request type or its id is null.
        srDataViewModel?.serviceRequestWrapper?.value?.serviceRequestType?.id?.let {
            templateViewModel?.loadTemplate(it)
        }
    }

    private fun observeViewModel() {
        // A null loading value leaves the progress bar as it is.
        templateViewModel?.loading?.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading != null) {
                if (isLoading) {
                    activity?.let {
                        ViewUtils.showProgressBar(it, progressBarSrTemplate)
                    }
                } else {
                    activity?.let {
                        ViewUtils.hideProgressBar(it, progressBarSrTemplate)
                    }
                }
            }
        })

        templateViewModel?.template?.observe(viewLifecycleOwner, Observer { srTemplateResponse ->
            if (isAdded) {
                srTemplateResponse?.let {
                    val templateResponseData: Template? = srTemplateResponse.response?.template
                    val responseList = templateResponseData?.properties
                    templateViewModel?.properties?.setValue(responseList as ArrayList<PropertiesItem>?)
                    // updateDataList runs before handleResponseList because the merge step reads
                    // the flattened propertyItems it fills.
                    updateDataList(templateViewModel?.properties?.value);
                    handleResponseList(templateViewModel?.properties?.value, false)
                }
            }
        })

        templateViewModel?.error?.observe(viewLifecycleOwner, Observer { message ->
            if (isAdded) {
                if (message != null) {
                    // With neither cached answers nor a saved property list there is nothing to
                    // show, so the dialog's OK leaves the screen. Otherwise the list saved by
                    // submitDetails is rendered instead, with merging skipped.
                    if (templateViewModel?.cache?.value.isNullOrEmpty() && srDataViewModel?.serviceRequestWrapper?.value?.serviceSpecificAllListData.isNullOrEmpty()) {
                        activity?.let {
                            var builder: DialogBuilder = SpannedDialogBuilder(it);
                            builder.createBuilder();
                            builder.setTitle(-1, message.title);
                            builder.setMessage(-1, message.formattedMessage);
                            builder.setPositiveButton(R.string.common_ok, DialogInterface.OnClickListener { _, _ -> activity?.onBackPressed(); });
                            builder.show(false);
                        }
                    } else {
                        val collectionTypeForPropertiesItem = object : TypeToken<ArrayList<PropertiesItem>>() {}.type
                        val previouslyAddedItemList: ArrayList<PropertiesItem> = Gson().fromJson(srDataViewModel?.serviceRequestWrapper?.value?.serviceSpecificAllListData, collectionTypeForPropertiesItem)
                        templateViewModel?.properties?.setValue(previouslyAddedItemList)
                        handleResponseList(templateViewModel?.properties?.value, true);
                    }
                }
            }
        })
    }

    /**
     * Flattened list of template items, including items nested under dependent properties. It is
     * filled by checkPropertyItemHaveDependent and searched by mergePreviouslyAddedItems.
     */
    private var propertyItems: java.util.ArrayList<PropertiesItem> = ArrayList<PropertiesItem>()
    private fun updateDataList(responseList: java.util.ArrayList<PropertiesItem>?) {
        responseList?.forEach { propertiesItem ->
            checkPropertyItemHaveDependent(propertiesItem)
        }
    }

    /**
     * serviceSpecificData holds the string made by buildDetailsJson, for example
     * [{"a":"x","b":[1,2]}]. This puts a -> "x" and b -> [1,2] as Gson elements into the cache. It
     * runs only after a submit has set detailsAdded, and puts are skipped if the cache map itself
     * is null.
     */
    private fun populateSpecificDataMap() {
        if (srDataViewModel?.serviceRequestWrapper?.value?.detailsAdded == true) {
            val serviceSpecificDataArray: JsonElement = Gson().fromJson(srDataViewModel?.serviceRequestWrapper?.value?.serviceSpecificData, JsonElement::class.java)
            val serviceSpecificJsonArray: JsonArray? = serviceSpecificDataArray.asJsonArray
            serviceSpecificJsonArray?.let {
                it.forEach { jsonElement ->
                    val obj: JsonObject = jsonElement.asJsonObject
                    obj.entrySet().forEach { entry ->
                        templateViewModel?.cache?.value?.put(entry.key, entry.value) //TODO Cross check persistance of input data
                    }
                }
            }
        }
    }

    private fun handleResponseList(responseList: java.util.ArrayList<PropertiesItem>?, isFetchFromDB: Boolean) {
        // Merging applies only to a fresh template response with cached answers; the saved list on
        // the error path already contains every item it had.
        if (!templateViewModel?.cache?.value.isNullOrEmpty() && !isFetchFromDB)
            mergePreviouslyAddedItems(responseList);

        // Indices are set after merging so that they match each item's final position in the
        // rendered list.
        responseList?.forEachIndexed { index, item ->
            item.index = index
        }

        setUpUI()
    }

    /**
     * Puts back into uiList, in place, any item whose key is in the cache, in the flattened
     * template and in the saved list, but is missing from uiList. Such an item is inserted at its
     * saved position or appended. For example, saved [A,B,C], uiList [A,C], cache has B: B is
     * found at saved index 1, uiList size 2 > 1, so uiList becomes [A,B,C]. If uiList were [A] and
     * B sat at saved index 2, B would be appended.
     */
    private fun mergePreviouslyAddedItems(uiList: java.util.ArrayList<PropertiesItem>?): java.util.ArrayList<PropertiesItem>? {
        val collectionTypeForPropertiesItem = object : TypeToken<ArrayList<PropertiesItem>>() {}.type
        val previouslyAddedItemList: ArrayList<PropertiesItem>? = Gson().fromJson(srDataViewModel?.serviceRequestWrapper?.value?.serviceSpecificAllListData, collectionTypeForPropertiesItem)
        val deletedItemFromResponseList = ArrayList<String>()
        templateViewModel?.cache?.value?.forEach { entry ->
            val mapKey = entry.key
            var isAlreadyAddedItemAvailableInResponse = false
            propertyItems.forEach { dataListItem ->
                val responseKey = dataListItem.key
                // This test, like the comparisons with the saved list and the view list below,
                // uses exact equality on the flattened key.
                if (mapKey.equals(responseKey)) {
                    isAlreadyAddedItemAvailableInResponse = true
                    previouslyAddedItemList?.forEachIndexed { index, previouslyAddedItem ->
                        if (mapKey.equals(previouslyAddedItem.key)) { //Added One time and Intital Getting added from the List.
                            var isAlreadyAddedInViewList = false
                            uiList?.forEach { viewListItem ->
                                val viewListkey = viewListItem.key
                                if (mapKey.equals(viewListkey)) {
                                    isAlreadyAddedInViewList = true
                                }
                            }
                            if (!isAlreadyAddedInViewList) {
                                uiList?.let {
                                    // An index past the end would make ArrayList.add throw, so
                                    // such items go to the end.
                                    if (it.size > index) {
                                        uiList.add(index, dataListItem)
                                    } else {
                                        uiList.add(dataListItem)
                                    }
                                }
                            }
                        }
                    }
                    if (!isAlreadyAddedItemAvailableInResponse) {
                        deletedItemFromResponseList.add(mapKey)
                    }
                }
            }
        }
        // TODO:: Handle the code to check the response for the removed item and trigger to delete the item from the list

        // TODO need add the new item index functionality upcoming item
        return uiList
    }

    /**
     * Depth-first walk. An item without dependents is added once. An item with dependents is added
     * once per dependent group before that group's properties are walked. Both paths return false.
     */
    private fun checkPropertyItemHaveDependent(propertiesItem: PropertiesItem): Boolean {
        if (propertiesItem.dependentProperties.isNullOrEmpty()) {
            propertyItems.add(propertiesItem)
            return false
        }
        propertiesItem.dependentProperties?.forEachIndexed { _, dependentPropertiesItem ->
            propertyItems.add(propertiesItem) //we are only interested in parents.
            dependentPropertiesItem?.properties?.forEachIndexed { _, propertiesItem1 ->
                propertiesItem1?.let { checkPropertyItemHaveDependent(it) }
            }
        }
        return false
    }

    /**
     * Rebuilds the whole form from the current property list. Items with a null type get no view,
     * and the number passed to each view starts at 1.
     */
    private fun setUpUI() {
        clearLayoutView()
        templateViewModel?.properties?.value?.forEachIndexed { index, propertiesItem ->
            propertiesItem.type?.let { templateDataType ->
                val templateDataView: View? = getTemplateDataView(templateDataType, propertiesItem, index + 1)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each field spans the layout's
                // width and takes only the height it needs.
                linearSrTemplateDetailsLayout?.addView(templateDataView, -1, -2)
            }
        }
    }

    private fun clearLayoutView() {
        linearSrTemplateDetailsLayout.removeAllViews()
    }

    /**
     * Callbacks from the field views built with this fragment as an argument. Both redraw every
     * field from the property list, so a change made to that list shows up.
     */
    override fun onSubmit() {
        setUpUI()
    }

    override fun onReset() {
        setUpUI()
    }

    /**
     * Holds only the most recently built field view.
     */
    private var currentFieldView: QuestionView? = null
    private fun getTemplateDataView(templateDataType: String, properties: PropertiesItem, index: Int): View? {
        // Matching is exact and case-sensitive on the template's type string; any other value
        // yields no view. The Radio List, Text, List and ToggleSwitch views also get this
        // fragment, and all but Text get the live property list.
        currentFieldView = when (templateDataType) {
            "Date" -> DatePickerField(activity as HomeActivity, properties, templateViewModel?.cache);
            "ReadOnly" -> TextQuestionView2(activity as HomeActivity, properties, templateViewModel?.cache)
            "Slider" -> SeekBarQuestionView(activity as HomeActivity, properties, templateViewModel?.cache);
            "Rating" -> RatingBarQuestionView(activity as HomeActivity, properties, templateViewModel?.cache);
            "Number" -> NumberQuestionView(activity as HomeActivity, properties, templateViewModel?.cache);
            "CheckBox" -> CheckBoxQuestionView(activity as HomeActivity, properties, templateViewModel?.cache);
            "Radio List" -> RadioListView(activity as HomeActivity, properties, this, templateViewModel?.properties, templateViewModel?.cache);
            "Text" -> TextQuestionView(activity as HomeActivity, properties, templateViewModel?.cache, this);
            "List" -> SpinnerQuestionView(activity as HomeActivity, properties, this, templateViewModel?.properties, templateViewModel?.cache);
            "ToggleSwitch" -> SwitchQuestionView(activity as HomeActivity, properties, this, templateViewModel?.properties, templateViewModel?.cache)
            else -> null;
        };

        // Initialize
        currentFieldView?.bind(activity as HomeActivity, properties, index)

        currentFieldView?.release()

        return currentFieldView;
    }

    private fun submitDetails() {
        // Stops at validation and leaves the request unchanged if any field fails.
        val isViewValidated: Boolean = validateFields()
        if (isViewValidated) {
            val srTemplateJsonDataString: String? = buildDetailsJson();
            fireEvent(this, "Details_Added", "Details:" + srTemplateJsonDataString)

            val srWrapper: ServiceRequestWrapper? = srDataViewModel?.serviceRequestWrapper?.value;

            // Two forms are stored: the answers JSON, which populateSpecificDataMap reads back
            // into the cache, and the full property list, which the error observer and the merge
            // step read back.
            srWrapper?.serviceSpecificData = srTemplateJsonDataString;
            srWrapper?.serviceSpecificAllListData = Gson().toJson(templateViewModel?.properties?.value);
            srWrapper?.apply {
                detailsAdded = true;
                serviceRequest?.hasServiceSpecificData = true;
            }
            // Setting the same wrapper again notifies its observers of the changed fields before
            // the request is synced.
            srDataViewModel?.serviceRequestWrapper?.setValue(srWrapper)
            srDataViewModel?.syncCurrentSR()

            activity?.onBackPressed();
        }
    }

    /**
     * Checks the fields in layout order and stops at the first invalid one, so the dialog is shown
     * once per attempt. Children that are not QuestionView are ignored.
     */
    private fun validateFields(): Boolean {
        linearSrTemplateDetailsLayout?.childCount?.let { totalFields ->
            for (position in 0 until totalFields) {
                val templateFieldView: View = linearSrTemplateDetailsLayout.getChildAt(position)
                if (templateFieldView is QuestionView) {
                    if (templateFieldView?.isValid() == false) {
                        showMandatoryFieldsDialog();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Calls reset on each field view in the layout; other children are left alone.
     */
    private fun clearFieldValues() {
        linearSrTemplateDetailsLayout?.childCount?.let { totalFields ->
            for (position in 0 until totalFields) {
                val templateFieldView: View = linearSrTemplateDetailsLayout.getChildAt(position)
                if (templateFieldView is QuestionView) {
                    templateFieldView.reset();
                }

            }
        }
    }

    /**
     * show dialog box. Its shows missed mandatory fields
     */
    private fun showMandatoryFieldsDialog() {
        // Nothing is shown if the fragment has no context.
        val alertDialog = context?.let { it -> AlertDialog.Builder(it).create() }
        alertDialog?.setMessage(resources.getString(R.string.srdetails_common_lable_all_mandatory_fields))
        alertDialog?.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_ok), DismissDialogListener(alertDialog));
        alertDialog?.show()
    }

    /**
     * Dismisses the dialog it was built with when the positive button is pressed.
     */
    private class DismissDialogListener(alertDialog: AlertDialog) : DialogInterface.OnClickListener {

        private val alertDialog: AlertDialog?

        init {
            this.alertDialog = alertDialog
        }

        override fun onClick(dialog: DialogInterface?, which: Int) {
            alertDialog?.dismiss()
        }
    }

    /**
     * Collects one key and value per field into a single object wrapped in an array. For example,
     * a checkbox keyed colors with red and blue selected and a text field keyed desc holding Leak
     * give [{"colors":["red","blue"],"desc":"Leak"}].
     */
    private fun buildDetailsJson(): String? {

        var contentJSONArray: JSONArray? = null
        linearSrTemplateDetailsLayout?.childCount?.let {
            val contentJSONObject = JSONObject()
            for (i in 0 until it) {
                val questionView: View = linearSrTemplateDetailsLayout.getChildAt(i);
                if (questionView is QuestionView) {
                    val questionKey = questionView.questionKey
                    var questionValue: Any? = null;
                    when {
                        // Checkbox selections are stored as a JSON array, even when only one value
                        // is selected.
                        questionView is CheckBoxQuestionView -> {
                            val checkboxSelectedValues = questionView.selectedCheckboxValues;
                            val jsonArray = JSONArray()
                            checkboxSelectedValues?.forEach { value ->
                                jsonArray.put(value)
                            }
                            questionValue = jsonArray
                        }

                        questionView is RadioListView -> questionValue = questionView.selectedRadioButtonValue;
                        questionView is TextQuestionView2 -> questionValue = questionView.textView
                        questionView is NumberQuestionView -> questionValue = questionView.getNumberTextViewValue()
                        questionView is TextQuestionView -> questionValue = questionView.userEnteredEditTextValue
                        questionView is SpinnerQuestionView -> questionValue = questionView.selectedSpinnerValue
                        questionView is SwitchQuestionView -> questionValue = questionView.toggleSwitchValue
                        questionView is DatePickerField -> questionValue = questionView.selectedDate
                        questionView is SeekBarQuestionView -> questionValue = questionView.seekBarValue
                        questionView is RatingBarQuestionView -> questionValue = questionView.selectedRatingValue
                    }

                    // TODO:: Handle Json Exception
                    if (!questionKey.isNullOrEmpty() && questionValue.toString().isNotEmpty()) {
                        contentJSONObject.put(questionKey, questionValue)
                    }

                    // Free-text answers for an Others choice are read only from checkbox, radio
                    // and spinner fields and stored under their own key.
                    val otherQuestionKey = questionView.otherQuestionKey
                    // Retrieve if the selected value is anything other than the other "Others" and process "Others"
                    var otherQuestionValue: String? = null;
                    when {
                        questionView is CheckBoxQuestionView -> otherQuestionValue = questionView.otherQuestionValue
                        questionView is RadioListView -> otherQuestionValue = questionView.otherQuestionValue
                        questionView is SpinnerQuestionView -> otherQuestionValue = questionView.otherQuestionValue
                    }

                    // TODO:: Handle Json Exception
                    if (!otherQuestionKey.isNullOrEmpty() && !otherQuestionValue.isNullOrEmpty()) {
                        contentJSONObject.put(otherQuestionKey, otherQuestionValue)
                    }
                }
            }

            // The object is wrapped in a one-element array, which is the shape
            // populateSpecificDataMap iterates.
            contentJSONArray = JSONArray();
            contentJSONArray?.put(contentJSONObject);
        }

        // Logs the payload at error level under this tag; a null array is printed as "null".
        Log.e("SRTEMPLATEDETAILSDATA", contentJSONArray.toString())
        return contentJSONArray?.toString();
    }

    /**
     * Only delegates to the base class; nothing held here is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
