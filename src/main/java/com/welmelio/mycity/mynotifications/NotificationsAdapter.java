/*
 * Renders stored notifications as rows of title, message and date. Title and message come from the
 * item's parsed data, and the date comes from the item itself. A null list is treated as empty.
 */
package com.welmelio.mycity.mynotifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmelio.mycity.notification.model.NotificationItem;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.AccessibilityUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each item's data field holds JSON with "title" and "message" keys, and it is parsed on every
 * bind.
 */
public final class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {

    private List<NotificationItem> notifications;

    public NotificationsAdapter(Context context, List<NotificationItem> notiResponse) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The list is kept by reference, so the fragment's list and this adapter share the same
        // items.
        this.notifications = notiResponse;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_my_notifications, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // position is bounded by getItemCount, which is 0 for a null list, so the RecyclerView
        // itself does not reach the null branch.
        NotificationItem listData = notifications != null ? notifications.get(position) : null;

        // Gson returns null for null JSON, which leaves title and message blank when data is
        // missing. Malformed JSON throws JsonSyntaxException and the bind fails.
        NotificationMessageModel message = new Gson().fromJson(
            listData != null ? listData.getData() : null,
            NotificationMessageModel.class);

        holder.getTitleView().setText(message != null ? message.getTitle() : null);
        holder.getMessageView().setText(message != null ? message.getMessage() : null);
        // The date is shown exactly as stored, without formatting.
        holder.getDateView().setText(listData != null ? listData.getNotiDate() : null);

        AccessibilityUtils.INSTANCE.setFormattedContentDescription(holder.getTitleView());
        AccessibilityUtils.INSTANCE.setFormattedContentDescription(holder.getMessageView());
    }

    @Override
    public int getItemCount() {
        return null == notifications ? 0 : notifications.size();
    }


    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView messageView;
        private TextView dateView;

        /**
         * All three ids must exist in list_item_my_notifications, since each lookup is
         * null-checked. Doing the lookups once here keeps binding free of findViewById calls.
         */
        public NotificationViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            View title = view.findViewById(R.id.textNotificationTitle);
            Intrinsics.checkExpressionValueIsNotNull(title, "view.findViewById(R.id.textNotificationTitle)");
            this.titleView = (TextView) title;
            View message = view.findViewById(R.id.textNotificationMessage);
            Intrinsics.checkExpressionValueIsNotNull(message, "view.findViewById(R.id.textNotificationMessage)");
            this.messageView = (TextView) message;
            View date = view.findViewById(R.id.textNotificationDate);
            Intrinsics.checkExpressionValueIsNotNull(date, "view.findViewById(R.id.textNotificationDate)");
            this.dateView = (TextView) date;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getMessageView() {
            return this.messageView;
        }

        public final TextView getDateView() {
            return this.dateView;
        }
    }
}
