package com.welmelio.mycity.home.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags home list rows up and down. The drag is started from a long press
 * (HomeItemsView.startDrag), not by the helper itself, and swipes are off. Each move is passed to
 * the listener.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final OnItemMoveListener listener;

    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    public ItemTouchCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
