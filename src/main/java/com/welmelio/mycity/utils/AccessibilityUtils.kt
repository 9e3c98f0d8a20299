/*
 * Rewrites the content descriptions of views so that a screen reader speaks them in a set form,
 * and reports whether accessibility is on. traverseWholeView starts a walk over a view tree
 * through traverseView; the walk either formats the one child that holds accessibility focus and
 * stops at that level, or formats every leaf it passes. Each formatting goes through
 * setFormattedContentDescription, which takes the existing description or a TextView's text,
 * leaves it as is if it holds a date, and otherwise swaps special words and separates digits. The
 * shared host field remembers the last root walked.
 */
package com.welmelio.mycity.utils

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object AccessibilityUtils {

    /**
     * Last root given to traverseWholeView, compared by reference, so calling again with the same
     * ViewGroup does nothing until a different one is passed.
     */
    private var host: ViewGroup? = null

    fun isAccessibilityEnabled(context: Context): Boolean {
        var isTalkBackEnabled = false
        try {
            val am = context
                .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // Any exception from the lookup leaves the result false.
            isTalkBackEnabled = am.isEnabled
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTalkBackEnabled
    }

    /**
     * Change focus of the view using this function
     * @view -> on which element focus to be set
     * @delay -> number of seconds
     */
    fun changeFocusTo(view: View, delay: Int) {
        // The task runs on the worker thread after delay seconds.
        val task = Runnable { view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
        val worker = Executors.newSingleThreadScheduledExecutor()
        worker.schedule(task, delay.toLong(), TimeUnit.SECONDS)
        // shutdown does not cancel the task already scheduled with the default executor policy, so
        // the event still fires and the thread then ends.
        worker.shutdown()
    }

    private fun traverseView(host: ViewGroup?, event: AccessibilityEvent) {
        val numberOfChild = host!!.childCount

        if (numberOfChild > 0)
            for (i in 0 until numberOfChild) {
                val currentView = host.getChildAt(i)

                // Only a child that has accessibility focus during a
                // TYPE_VIEW_ACCESSIBILITY_FOCUSED event ends the loop; the return leaves this
                // level only, so a parent call keeps scanning its remaining children.
                if (currentView.isAccessibilityFocused && event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    // update the content description for the TextView inside the ViewGroup
                    if (currentView.contentDescription == null) { //Null condition handling
                        if (currentView is ViewGroup) {
                            // A group with no description gets its children's texts joined, e.g.
                            // TextViews "Park" and "Open" give "Park, Open, ", which is then
                            // formatted.
                            currentView.contentDescription = getContentDescriptionFromLinearLayout(currentView)
                            setFormattedContentDescription(currentView)
                        }
                        return
                    }
                    setFormattedContentDescription(currentView)
                    return
                } else {
                    if (currentView is ViewGroup) {
                        traverseView(currentView, event)
                    } else {
                        setFormattedContentDescription(currentView)
                    }
                }
            }
        else
            setFormattedContentDescription(host)

    }

    fun traverseWholeView(currentHost: ViewGroup, event: AccessibilityEvent) {
        if (currentHost != host) {
            host = currentHost
            traverseView(currentHost, event)
        }
    }

    private fun getContentDescriptionFromLinearLayout(linearLayout: ViewGroup): String {
        val childs = linearLayout.childCount
        val builder = StringBuilder()

        for (i in 0 until childs) {
            val currentView = linearLayout.getChildAt(i)
            if (currentView is ViewGroup) {
                // Nested groups add their own joined text, so every item, leaf or group, ends with
                // ", ".
                builder.append(getContentDescriptionFromLinearLayout(currentView))
                builder.append(", ")
            } else {
                val cd = getContentDescription(currentView)
                builder.append(cd).append(", ")
            }
        }
        return builder.toString()
    }

    fun setFormattedContentDescription(view: View?) {
        var contentDescription = getContentDescription(view)
        contentDescription = formattedContentDescription(contentDescription)
        Log.d("Event_ADA", contentDescription)
        view?.contentDescription = contentDescription
    }

    private fun getContentDescription(view: View?): String {
        // An existing non-empty description takes priority over TextView text; any other view
        // without one yields "".
        val cd = view!!.contentDescription
        if (!cd.isNullOrEmpty())
            return cd.toString()

        var contentDescription = ""
        if (view is TextView) {
            contentDescription = view.text.toString()
        }
        return contentDescription
    }

    private fun formattedContentDescription(string: String): String {
        // The rebuilt date string is the matched text itself, so the check is true whenever a
        // dd/dd/dddd pattern appears, and such text skips all rewriting.
        val isDateAvailable = getDateFromText(string)
        if (isDateAvailable)
            return string

        var tempString = updateTheTextForSpecialWords(string)
        if (tempString.matches(Regex(".*\\d+.*"))) {
            tempString = seperateNumbers(tempString)
        }
        return tempString
    }

    /**
     * This method create the soft space between the sequential numbers
     */
    private fun seperateNumbers(string: String): String {
        var tempString = string.replace("\ufeff", "")
        tempString = tempString.trim { it <= ' ' }
        for (i in 0..9) {
            tempString = tempString.replace("$i", "\ufeff$i\ufeff")
        }
        return tempString
    }

    /**
     * Check if element contains the special word which need to be replace
     */
    private fun updateTheTextForSpecialWords(string: String): String {
        // "N/A" must be replaced before the "/" rule, otherwise it would turn into "N slash A".
        var tempString = string.replace(" NA", "Not available")
        tempString = tempString.replace("N/A", "Not available")
        tempString = tempString.replace("No.", "number")
        tempString = tempString.replace("/", " slash ")
        tempString = tempString.replace("Create", "creating")
        // Hyphen and en dash both become "dash" with no spaces added around it.
        tempString = tempString.replace("-", "dash")
        tempString = tempString.replace("–", "dash")
        return tempString
    }

    private fun getDateFromText(text: String): Boolean {
        val regex = "([0-9]{2})/([0-9]{2})/([0-9]{4})"
        val matcher = Pattern.compile(regex).matcher(text)

        return if (matcher.find()) {
            val month = matcher.group(1)
            val date = matcher.group(2)
            val year = matcher.group(3)
            val fullDate = "$month/$date/$year"
            text.contains(fullDate)
        } else {
            false
        }
    }
}
