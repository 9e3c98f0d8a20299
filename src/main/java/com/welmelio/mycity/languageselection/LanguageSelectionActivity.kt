/*
 * Shows the supported languages in a list, and a tap on one sets it as the app locale and the
 * network language, records the choice in shared preferences, then opens HomeActivity as a fresh
 * task. The language list comes from SupportedLanguages and is bound through an ArrayAdapter whose
 * items are read back as CodeLabel. Display cutout handling runs from both onCreate and onResume,
 * and only on Android P and later.
 */
package com.welmelio.mycity.languageselection

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.base.CodeLabel
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.home.HomeFragment
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.getNavigationBarHeightForDisplayCutout
import com.welmelio.mycity.utils.getStatusBarHeightForDisplayCutout
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.ralvitia.networklib.network.NetworkConfig

class LanguageSelectionActivity : AppCompatActivity() {

    companion object {
        // Stores that the language selection no longer has to be shown.
        fun markLanguageSelectionDone(context: Context) {
            // The preferences file is named after this class's fully qualified name, so anything
            // that reads the flag must open the same file name and key.
            val packageName = LanguageSelectionActivity::class.java.name
            val sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("com.app.extras.LanguageSelection", false)
            editor.apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_selection)
        setupWindowInsets()
        val supportedLanguages = SupportedLanguages().getSupportedLanguages(this)
        val adapterSupportedLanguages = ArrayAdapter(this, R.layout.list_item_language,
                R.id.textLanguage, supportedLanguages)
        val listViewButtons = findViewById<ListView>(ViewIds.listLanguages)
        listViewButtons.adapter = adapterSupportedLanguages
        listViewButtons.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val supportedLanguage = parent.adapter.getItem(position) as CodeLabel
            applyLanguage(supportedLanguage)
        }
    }

    /**
     * The locale, network language and done flag are all set before HomeActivity starts, so the
     * new screen already sees the chosen language.
     */
    private fun applyLanguage(language: CodeLabel) {
        LocaleManager.INSTANCE.setActivityLanguage(this, language.code)
        NetworkConfig.setLanguage(language.code)
        markLanguageSelectionDone(this)
        startHomeActivity()
    }

    private fun startHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK drops this activity and its task, so pressing back
        // from home does not return to language selection.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        startActivity(intent)
    }

    override fun onResume() {
        setupWindowInsets()
        super.onResume()
        trackFirebaseAnalytics("Language Selection Welcome Screen", this)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration?) {
        // Passes the multi-window state to HomeFragment through its companion setter, even while
        // this screen is in front.
        HomeFragment.setMultiWindowMode(isInMultiWindowMode)
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    }

    // Moves the root layout clear of a display cutout, or resets it when there is none.
    private fun setupWindowInsets() {
        // WindowInsets.getDisplayCutout exists only from API 28, so older versions keep the
        // default layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return
        // Posting defers the listener setup until the current main-thread message has finished,
        // after setContentView has run.
        Handler().post {
            val languageLayout: ConstraintLayout = findViewById(ViewIds.linLanguagesRootLayout)
            languageLayout.setOnApplyWindowInsetsListener { _, insets ->
                insets.displayCutout?.let {
                    // With a cutout, the root layout is shifted down by the status bar height,
                    // padded at the bottom by the navigation bar height, and only the cutout inset
                    // is consumed.
                    window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    val statusBarHeight = getStatusBarHeightForDisplayCutout(this, it)
                    findViewById<ConstraintLayout>(ViewIds.linLanguagesRootLayout).y = statusBarHeight.toFloat()
                    val navigationBarHeight = getNavigationBarHeightForDisplayCutout(this, it)
                    findViewById<ConstraintLayout>(ViewIds.linLanguagesRootLayout)
                            .setPadding(0, 0, 0, navigationBarHeight)
                    return@setOnApplyWindowInsetsListener insets.consumeDisplayCutout()
                }
                // Without a cutout, the padding is reset to zero and all system window insets are
                // consumed, which undoes an earlier cutout layout.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                findViewById<ConstraintLayout>(ViewIds.linLanguagesRootLayout).setPadding(0, 0, 0, 0)
                return@setOnApplyWindowInsetsListener insets.consumeSystemWindowInsets()
            }
        }
    }
}
