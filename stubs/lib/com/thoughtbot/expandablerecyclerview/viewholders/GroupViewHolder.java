// Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder (library not served here):
// the view holder of a group row; CheckableChildRecyclerViewAdapter toggles the group on its click.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
