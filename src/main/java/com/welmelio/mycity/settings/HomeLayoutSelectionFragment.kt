/*
 * Lists the home-layout options from `LayoutOptionsProvider` and lets the user pick one. The
 * chosen option's code and name are written to the shared preferences file named after
 * `HomeActivity`. The fragment then navigates to the home screen through a global action. Any
 * reader of that choice must use the same file name and the keys "selectedHomeLayoutCode" and
 * "selectedHomeLayoutName".
 */
package com.welmelio.mycity.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.navigation.fragment.findNavController
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.base.CodeName
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.layout.LayoutOptionsProvider
import com.welmelio.mycity.qa.R
import com.ralvitia.commonlibrary.BaseFragment

class HomeLayoutSelectionFragment : BaseFragment() {

    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_choose_home_layout)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home_layout_selection, container, false)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // Options load only while an activity is attached; otherwise `state` is null and the list
        // gets a null adapter.
        val state = activity?.let { LayoutOptionsProvider().getLayoutOptions(it) }

        activity?.let { activity ->
            val adapter = if (state != null)
                // Each row uses `list_item_layout_options`, and `ArrayAdapter` puts each item's
                // `toString()` into `textLayoutOptions`.
                ArrayAdapter(activity, R.layout.list_item_layout_options, R.id.textLayoutOptions, state)
            else
                null

            requireView().findViewById<ListView>(ViewIds.listHomeLayoutOptions)?.setAdapter(adapter)

            requireView().findViewById<ListView>(ViewIds.listHomeLayoutOptions)?.let {
                it.setOnItemClickListener(AdapterView.OnItemClickListener { parent, _, position, _ ->
                    val selectedLayout = parent.adapter.getItem(position) as CodeName
                    onLayoutOptionSelected(selectedLayout)
                })
            }
        }
    }

    private fun onLayoutOptionSelected(selectedLayoutOption: CodeName) {
        // A null context leaves `editor` null, and the safe calls then skip the write, but
        // navigation still happens.
        val editor = context?.getSharedPreferences(HomeActivity::class.java.name, Context.MODE_PRIVATE)
            ?.edit()
        editor?.putString("selectedHomeLayoutCode", selectedLayoutOption.code)
        editor?.putString("selectedHomeLayoutName", selectedLayoutOption.name)
        // `apply` updates the in-memory preferences at once and writes to disk in the background.
        // The navigation below does not wait for the write.
        editor?.apply()

        val navController = findNavController()
        // A global action leads to the home fragment from this screen without a direct action
        // defined for it.
        navController.navigate(R.id.action_global_homeFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
