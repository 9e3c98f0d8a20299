// Stand-in for thoughtbot expandablecheckrecyclerview's CheckableChildRecyclerViewAdapter (library
// not served here): a RecyclerView adapter over groups and their children. Groups start collapsed;
// toggleGroup(flatPos) / a tap on a group row (onGroupClick) expands or collapses it; a tap on a
// child row toggles its Checkable, records it in the group and tells the OnCheckChildClickListener.
package com.thoughtbot.expandablecheckrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Each group's expanded flag is kept in an array sized from the group list at construction. Every
 * flat position is found by walking the groups in order: a group row, then that group's children
 * if it is expanded. For example, if group A is expanded with 3 children, flat 0 is A, flats 1 to
 * 3 are its children, and flat 4 is group B. Unlike the thoughtbot adapter, this stub has no
 * expand/collapse listener and does not save or restore expanded state across instance-state
 * bundles.
 */
public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;

    private final List<? extends CheckedExpandableGroup> groups;
    private final boolean[] expanded;
    private OnCheckChildClickListener childClickListener;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    public void setChildClickListener(OnCheckChildClickListener listener) {
        this.childClickListener = listener;
    }

    /** A tap on the group row at flatPos: toggles it; returns whether it is expanded now. */
    public boolean onGroupClick(int flatPos) {
        return toggleGroup(flatPos);
    }

    /** Expands or collapses the group at flat position flatPos; returns whether it is expanded now. */
    public boolean toggleGroup(int flatPos) {
        int[] at = locate(flatPos);
        int group = at[0];
        int count = groups.get(group).getItemCount();
        expanded[group] = !expanded[group];
        if (expanded[group]) {
            notifyItemRangeInserted(flatPos + 1, count);
        } else {
            notifyItemRangeRemoved(flatPos + 1, count);
        }
        return expanded[group];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            count += 1 + (expanded[g] ? groups.get(g).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onGroupClick(pos);
                }
            });
            return holder;
        }
        final CCVH holder = onCreateCheckChildViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            holder.getCheckable().toggle();
            boolean checked = holder.getCheckable().isChecked();
            int[] at = locate(pos);
            CheckedExpandableGroup group = groups.get(at[0]);
            group.onChildClicked(at[1], checked);
            if (childClickListener != null) {
                childClickListener.onCheckChildCLick(v, checked, group, at[1]);
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        CheckedExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            ((CCVH) holder).getCheckable().setChecked(group.isChildChecked(at[1]));
            onBindCheckChildViewHolder((CCVH) holder, position, group, at[1]);
        }
    }

    /** {group index, child index or -1 for the group row} of a flat position. */
    private int[] locate(int flatPos) {
        int pos = flatPos;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) {
                return new int[]{g, -1};
            }
            pos--;
            int children = expanded[g] ? groups.get(g).getItemCount() : 0;
            if (pos < children) {
                return new int[]{g, pos};
            }
            pos -= children;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPos);
    }
}
