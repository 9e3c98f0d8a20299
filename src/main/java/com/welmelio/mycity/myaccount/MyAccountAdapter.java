/*
 * Binds a list of TitledImage options into rows of list_item_my_account_options, showing each
 * title and its optional icon. A tap on a row is forwarded to the listener passed in with the
 * list. The adapter keeps the list as given, so its size and order drive getItemCount and binding
 * directly.
 */
package com.welmelio.mycity.myaccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.base.TitledImage;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.AccessibilityUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MyAccountAdapter extends RecyclerView.Adapter<MyAccountAdapter.OptionViewHolder> {

    private Function1<? super TitledImage, Unit> listener;
    private final List<TitledImage> options;

    public MyAccountAdapter(List<TitledImage> optionsList, Function1<? super TitledImage, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(optionsList, "optionsList");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // The list is kept by reference, not copied, so later changes by the caller affect what
        // getItemCount and binding see.
        this.options = optionsList;
        this.listener = listener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_account_options, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        TitledImage option = options.get(position);
        holder.getTitle().setText(option.getTitle());
        // When getImage is null the icon view is left untouched. When the layout has no
        // imageMyAccountOption view, the resource id is ignored.
        Number number = option.getImage();
        if (number != null) {
            int resId = number.intValue();
            ImageView icon = holder.getIcon();
            if (icon != null) {
                icon.setImageResource(resId);
            }
        }

        AccessibilityUtils.INSTANCE.setFormattedContentDescription(holder.getTitle());

        // Each bind replaces the previous listener, so a recycled row reports the option it was
        // most recently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MyAccountAdapter.this.listener.invoke(option);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;

        /**
         * The title view must exist in the layout, since its null check throws otherwise. The icon
         * lookup may be null, which onBindViewHolder tolerates.
         */
        public OptionViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.title);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.title)");
            this.title = (TextView) findViewById;
            this.icon = (ImageView) view.findViewById(R.id.imageMyAccountOption);
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final ImageView getIcon() {
            return this.icon;
        }
    }
}
