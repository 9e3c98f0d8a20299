/*
 * Lists the resources of one HomeListItem taken from the fragment arguments. Tapped PDFs are
 * downloaded through an activity-scoped DownloadViewModel and opened in the PDF viewer, and other
 * links are opened with UrlOpener. A PDF tap needs storage permissions first. If they are missing,
 * the item waits in selectedItemResource and the download continues from
 * onRequestPermissionsResult once access is granted. Both download paths subscribe to the view
 * model's loading and downloadedPath data before starting, so the progress bar and navigation
 * follow the download.
 */
package com.welmelio.mycity.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.network.util.isNetworkConnected
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.base.ListItemResource
import com.welmelio.mycity.download.DownloadViewModel
import com.welmelio.mycity.home.HomeListItem
import com.welmelio.mycity.photos.adapter.ResourceListAdapter
import com.welmelio.mycity.qa.R
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.ColorIds
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.PermissionUtils
import com.ralvitia.commonlibrary.image.UrlOpener
import com.ralvitia.commonlibrary.image.ViewUtils

class CommonListFragment : BaseFragment(){

    /**
     * Stays null when the arguments lack LIST_ITEMS, and the adapter then receives null values.
     */
    private var listItem: HomeListItem? = null

    private var listItemAdapter: ResourceListAdapter? = null

    /**
     * Obtained from the host activity's ViewModelProvider, so other users of that activity get the
     * same instance.
     */
    private lateinit var fileViewModel: DownloadViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.takeIf {
            it.containsKey(LIST_ITEMS)
        }?.apply {
            listItem = getParcelable(LIST_ITEMS)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate( R.layout.fragment_common_list, container, false)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState);
        activity?.run {
            fileViewModel = ViewModelProvider(this).get(DownloadViewModel::class.java)
        }

        // The lambda runs per tapped item. A URL such as "doc.pdf" takes the download path, while
        // "page.html" falls through to UrlOpener.
        listItemAdapter = ResourceListAdapter(listItem?.values) {
            // PDFs are downloaded and shown in-app, anything else is opened as a link
            if (it.url?.endsWith("pdf") == true) {
                // Saved before the permission check so the permission callback can download this
                // same item after access is granted.
                selectedItemResource = it
                if (isAdded) {
                    if (!PermissionUtils.checkPermissions( activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), false, 501, null, null)) {
                        // Code 5001 is the one onRequestPermissionsResult checks, so the tap
                        // resumes only through that callback.
                        PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 5001)
                        return@ResourceListAdapter
                    } else
                        observeFileViewModel()
                    // When offline, a message is shown and the download is skipped.
                    activity?.let { ac ->
                        if (!isNetworkConnected(ac)) {
                            ErrorDialog(ac).showAppMessage()
                            return@ResourceListAdapter
                        }
                    }
                    // The download starts only with a context and a non-null heading; an item
                    // without a heading is skipped.
                    context?.let { ctx ->
                        it.heading?.let { heading ->
                            fileViewModel.downloadFile(it.url, heading, ctx)
                        }
                    }
                }
            } else {
                UrlOpener.openUrl(requireContext(), it.url, ColorIds.primary_color)
            }
        }

        view.findViewById<RecyclerView>(ViewIds.listVictimResources).apply {
            adapter = listItemAdapter
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays null when the activity or view is gone, which the check below treats as not
        // granted.
        val isGranted = activity?.let { ac ->
            view?.let { v -> PermissionUtils.handleRequestResult(grantResults, v, ac) }
        }
        if (isGranted == true) {
            if (requestCode == 5001) {
                // Observes before downloading so this download's loading and path updates are
                // received.
                observeFileViewModel()
                activity?.let { ac ->
                    if (!isNetworkConnected(ac)) {
                        ErrorDialog(ac).showAppMessage()
                    } else {
                        selectedItemResource?.let { item ->
                            item.heading?.let { heading ->
                                fileViewModel.downloadFile(item.url, heading, ac)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeFileViewModel() {
        // Observers are bound to viewLifecycleOwner and stop with the view, and a null loading
        // value changes nothing.
        fileViewModel.loading.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it)
                    activity?.let { a ->
                        ViewUtils.showProgress(a, view?.findViewById<ProgressBar>(ViewIds.progressBar))
                    }
                else
                    activity?.let { a ->
                        ViewUtils.hideProgress(a, view?.findViewById<ProgressBar>(ViewIds.progressBar))
                    }
            }
        })

        fileViewModel.downloadedPath.observe(viewLifecycleOwner, Observer {
            if (isAdded && activity != null) {
                it?.let { path->
                    if (path.contains(".pdf")) {
                        val bundle = Bundle()
                        bundle.putString("fileName", path)
                        bundle.putString("screenTitle", "PDF")
                        findNavController().navigate(R.id.action_global_pdfViewerFragment, bundle)
                    } else
                        Toast.makeText(context, "error", Toast.LENGTH_SHORT).show()
                    // LiveData hands its last value to new observers, so clearing it keeps a later
                    // subscription from navigating to the same file again.
                    fileViewModel.downloadedPath.value = null
                }
            }
        })
    }

    /**
     * Holds the last tapped PDF item between the tap and the permission result, and is not cleared
     * after downloading.
     */
    private var selectedItemResource: ListItemResource? = null



    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Argument key for the parcelable HomeListItem read in onCreate.
         */
        const val LIST_ITEMS = "list_items"
    }

    override fun getScreenTitle()= "List"

}
