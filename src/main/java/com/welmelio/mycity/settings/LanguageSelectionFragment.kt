/*
 * Lists the supported languages and applies the tapped one across the app before returning home.
 * onViewCreated asks SupportedLanguages for the list from the hosting activity and binds it to the
 * list view through an ArrayAdapter of CodeLabel. Its click listener reads the tapped item back
 * from that adapter. onLanguageSelected then sets the activity locale, the network language and a
 * freshly initialized social feed manager, all from the same language code, and only afterwards
 * navigates to the home screen.
 */
package com.welmelio.mycity.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.navigation.fragment.findNavController
import com.welmelio.mycity.MyCityApplication
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.base.CodeLabel
import com.welmelio.mycity.config.SocialFeedsConfig
import com.welmelio.mycity.languageselection.LocaleManager
import com.welmelio.mycity.languageselection.SupportedLanguages
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider
import app.feed.config.SocialFeedManager

/**
 * LanguageSelectionFragment is UI fragment to handle user selected language.
 * UI has list of supported languages to be selected;
 * the selected one is sent to application locale, social feeds and networking layer.
 */
class LanguageSelectionFragment : BaseFragment() {

    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_chooselanguage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_language_selection, container, false)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // Null when the fragment has no activity; the adapter below then stays null and the list
        // shows nothing.
        val languages = activity?.let { SupportedLanguages().getSupportedLanguages(it) }

        activity?.let {
            var arrayAdapter: ArrayAdapter<CodeLabel>? = null
            if (languages != null) {
                arrayAdapter =
                    ArrayAdapter(it, R.layout.list_item_language, R.id.textLanguage, languages)
            }
            view.findViewById<ListView>(ViewIds.listLanguages)?.setAdapter(arrayAdapter)
            // The cast holds because the only adapter set here wraps CodeLabel items, so the
            // tapped position maps straight to the chosen language.
            view.findViewById<ListView>(ViewIds.listLanguages)
                ?.setOnItemClickListener(AdapterView.OnItemClickListener { parent, _, position, _ ->
                    var language: CodeLabel = parent.adapter.getItem(position) as CodeLabel
                    onLanguageSelected(language)
                })
        }
    }

    private fun onLanguageSelected(language: CodeLabel) {


        activity?.let { LocaleManager.INSTANCE.setActivityLanguage(it, language.code) }
        NetworkConfig.setLanguage(language.code)
        context?.let {
            // The feed manager is rebuilt with a new config from the current context and the
            // application's color map; the cast assumes the hosting application is
            // MyCityApplication.
            SocialFeedManager.INSTANCE.initialize(
                SocialFeedsConfig(it),
                AppMessageProvider(),
                ErrorMessageProvider(),
                (activity?.application as MyCityApplication).getColorCodeMap()
            )
        }

        // A global action, so the jump home works from wherever this screen sits in the graph; it
        // runs only after every setting above has been applied.
        findNavController().navigate(R.id.action_global_homeFragment)


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen records another analytics event.
        trackFirebaseAnalytics(this, "Choose Language Screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
