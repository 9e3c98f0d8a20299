/*
 * Binds each HomeSearchCombinedResponse in the shared items list to a row of two text views,
 * taking title and description from whichever response slot is set, checked in a fixed order. FAQ
 * rows keep their open state on the item itself, so a tap flips isOpen and rebinds only that row,
 * while taps on other rows go to onClick. The list is held by reference, so changes the caller
 * makes appear only after the caller notifies the adapter.
 */
package com.welmelio.mycity.home.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.home.model.CaseSummary;
import com.welmelio.mycity.home.model.HomeSearchCombinedResponse;
import com.welmelio.mycity.home.model.PropertyParameters;
import com.welmelio.mycity.qa.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rows of the home search results: the title and description of the hit's kind. An FAQ row opens
 * and closes its answer (isOpen) on a tap; every other row hands the tap to onClick.
 */
public final class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ResultViewHolder> {
    private final Context context;
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    private final ArrayList<HomeSearchCombinedResponse> items;
    private final Function1<? super HomeSearchCombinedResponse, Unit> onClick;

    public SearchAdapter(Context context, ArrayList<HomeSearchCombinedResponse> items,
                         Function1<? super HomeSearchCombinedResponse, Unit> onClick) {
        this.context = context;
        this.items = items;
        this.onClick = onClick;
    }

    static final class ResultViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        ResultViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textSearchTitle);
            description = view.findViewById(R.id.textSearchDescription);
        }
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_home_search, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // Slots are tried in the order FAQ, CSD, SR type, SR number, schedule number, and the
        // first non-null one wins; if none matches, both texts stay null and the row shows empty
        // text.
        HomeSearchCombinedResponse item = items.get(position);
        String title = null;
        String description = null;
        if (item.getFaqResponse() != null) {
            title = item.getFaqResponse().getTitle();
            description = item.getFaqResponse().getDescription();
        } else if (item.getCsdResponse() != null) {
            title = item.getCsdResponse().getTitle();
            description = item.getCsdResponse().getDescription();
        } else if (item.getSrtypeResponse() != null) {
            title = item.getSrtypeResponse().getTitle();
            description = item.getSrtypeResponse().getDescription();
        } else if (item.getSrnoResponse() != null && item.getSrnoResponse().getParameters() != null) {
            CaseSummary summary = item.getSrnoResponse().getParameters().getAdditional();
            if (summary != null) {
                title = summary.getCaseId();
                description = summary.getCaseType();
            }
        } else if (item.getScheduleNumberResponse() != null) {
            PropertyParameters property = item.getScheduleNumberResponse().getParameters();
            if (property != null) {
                title = property.getScheduleNumber();
                description = property.getAddress();
            }
        }
        // Captured by the click lambda below, so the tap behaviour follows the slot seen at bind
        // time.
        boolean faq = item.getFaqResponse() != null;
        holder.title.setText(title);
        holder.description.setText(description);
        // A non-FAQ row always shows its description, while a FAQ row shows it only while isOpen
        // is true, for example GONE right after toCombined builds it with false.
        holder.description.setVisibility(!faq || item.isOpen() ? View.VISIBLE : View.GONE);
        // Reassigned on every bind because holders are recycled, so the lambda always refers to
        // the item bound last.
        holder.itemView.setOnClickListener(v -> {
            if (faq) {
                item.setOpen(!item.isOpen());
                // Uses the holder's current position rather than the bind-time position, which can
                // be stale by the time of the tap.
                notifyItemChanged(holder.getAdapterPosition());
            } else {
                onClick.invoke(item);
            }
        });
    }
}
