/*
 * Holds its own copy of the duplicate requests and binds one per row. A click on a row calls the
 * supplied handler with that row's request.
 */
package com.welmelio.mycity.duplicate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.qa.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rows of the duplicate list: number, type, address and status of each nearby request; a tap hands
 * the request to the click handler.
 */
public final class DuplicateSRAdapter extends RecyclerView.Adapter<DuplicateSRAdapter.Holder> {
    private final Function1<DuplicateServiceRequest, Unit> onItemClick;
    /**
     * The adapter's own list. setItems replaces its contents, so later changes to the caller's
     * list do not show.
     */
    private final List<DuplicateServiceRequest> items = new ArrayList<>();

    public DuplicateSRAdapter(Function1<DuplicateServiceRequest, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * newItems must not be null, because addAll throws on null.
     */
    public final void setItems(List<DuplicateServiceRequest> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so its layout params apply.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_duplicate_sr, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DuplicateServiceRequest item = items.get(position);
        holder.number.setText(item.getSrNumber());
        holder.type.setText(item.getSrType());
        holder.address.setText(item.getAddress());
        holder.status.setText(item.getCurrentStatus());
        // The listener is set on every bind, so a recycled row reports the request it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener(v -> onItemClick.invoke(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView type;
        final TextView address;
        final TextView status;

        /**
         * The four text views are looked up once per row view and reused on each bind.
         */
        Holder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.textDuplicateSrNo);
            type = itemView.findViewById(R.id.textDuplicateSrType);
            address = itemView.findViewById(R.id.textDuplicateSrAddress);
            status = itemView.findViewById(R.id.textDuplicateSrStatus);
        }
    }
}
