// Stand-in for thoughtbot expandablecheckrecyclerview's OnCheckChildClickListener (library not
// served here): told when a child row is tapped and its checked state changes.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

public interface OnCheckChildClickListener {
    void onCheckChildCLick(View v, boolean checked, CheckedExpandableGroup group, int childIndex);
}
