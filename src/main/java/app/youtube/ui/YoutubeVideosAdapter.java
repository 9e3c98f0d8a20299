/*
 * RecyclerView adapter that shows a list of VideoEntity items as rows, with a title, an optional
 * description, an author line, a date line and a thumbnail. onCreateViewHolder inflates the row
 * layout and YoutubeVideoViewHolder looks up its child views once. onBindViewHolder then fills
 * them from the item at that position and sets a click listener that passes the item to the
 * listener given to the constructor. The adapter keeps the caller's list object instead of copying
 * it, so the list's contents decide the row count and what each row shows.
 */
package app.youtube.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.drawable.LayoutIds;
import app.drawable.StringIds;
import app.drawable.ViewIds;
import app.youtube.data.VideoEntity;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class YoutubeVideosAdapter extends RecyclerView.Adapter<YoutubeVideosAdapter.YoutubeVideoViewHolder> {
    private final Context context;
    private final ArrayList<VideoEntity> youtubePostEntities;
    /**
     * Receives the bound VideoEntity when its row is tapped.
     */
    private Function1<? super VideoEntity, Unit> onItemClick;

    public YoutubeVideosAdapter(ArrayList<VideoEntity> youtubePostEntityList, Context context, Function1<? super VideoEntity, Unit> listener) {
        super();
        Intrinsics.checkParameterIsNotNull(youtubePostEntityList, "youtubePostEntityList");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.youtubePostEntities = youtubePostEntityList;
        this.context = context;
        this.onItemClick = listener;
    }

    @Override
    public YoutubeVideosAdapter.YoutubeVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params of the row's root are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_youtube_videos, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        return new YoutubeVideosAdapter.YoutubeVideoViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and otherwise the row count equals the list size.
        return youtubePostEntities.size() > 0 ? youtubePostEntities.size() : 0;
    }

    @Override
    public void onBindViewHolder(YoutubeVideosAdapter.YoutubeVideoViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // position is supplied by RecyclerView and is within 0 to getItemCount() minus 1.
        Object item = youtubePostEntities.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "youtubePostEntityList[position]");
        final VideoEntity post = (VideoEntity) item;
        holder.getTitleView().setText(post.getVideoTitle());
        CharSequence description = post.getShortDescription();
        boolean isEmpty = false;
        // A null or zero-length description counts as empty; for example, "" hides the view, while
        // "Intro" shows it with that text.
        if (description != null && description.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (isEmpty ^ true) {
            // Visibility is set on both branches because holders are recycled, and a row hidden
            // for an earlier item must be shown again.
            holder.getDescView().setVisibility(View.VISIBLE);
            holder.getDescView().setText(post.getShortDescription());
        } else {
            holder.getDescView().setVisibility(View.GONE);
        }

        TextView authorView = holder.getAuthorView();
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        String postedByFormat = context.getString(StringIds.socialfeeds_youtubevideo_postedby);
        Intrinsics.checkExpressionValueIsNotNull(postedByFormat, "context.getString(R.stri…ds_youtubevideo_postedby)");
        // The posted-by resource is a format string that takes exactly one argument, the author
        // name.
        String postedBy = String.format(postedByFormat, Arrays.copyOf(new Object[]{post.getAuthorName()}, 1));
        Intrinsics.checkExpressionValueIsNotNull(postedBy, "java.lang.String.format(format, *args)");
        authorView.setText(postedBy);
        TextView publishedDateView = holder.getPublishedDateView();
        StringCompanionObject dateCompanion = StringCompanionObject.INSTANCE;
        // getString fills the published date into the resource before the text is set.
        String dateFormat = context.getString(StringIds.socialfeeds_youtubevideo_dateandviews, post.getPublishedDate());
        Intrinsics.checkExpressionValueIsNotNull(dateFormat, "context.getString(R.stri…iews, post.publishedDate)");
        String dateText = String.format(dateFormat, Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkExpressionValueIsNotNull(dateText, "java.lang.String.format(format, *args)");
        publishedDateView.setText(dateText);
        // Glide.with(context) ties the image request to that context's lifecycle and loads the
        // thumbnail URL asynchronously into the row's ImageView.
        Glide.with(context).load(post.getVideoThumbnailUrl()).into(holder.getThumbView());
        // A new listener is set on every bind and captures this bind's post, so a recycled row
        // reports the item it currently shows and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onItemClick.invoke(post);
            }
        });
    }

    /**
     * Caches the row's child views so each bind avoids repeated findViewById lookups.
     */
    public static final class YoutubeVideoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descView;
        private final TextView authorView;
        private final TextView publishedDateView;
        private final ImageView thumbView;
        private final View itemContainer;

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getDescView() {
            return this.descView;
        }

        public final TextView getAuthorView() {
            return this.authorView;
        }

        public final TextView getPublishedDateView() {
            return this.publishedDateView;
        }

        public final ImageView getThumbView() {
            return this.thumbView;
        }

        public YoutubeVideoViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Each lookup throws if its id is missing from the inflated row layout, so a layout
            // without one of these views fails when the holder is created.
            View view = itemView.findViewById(ViewIds.textYoutubeVideoTitle);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.textYoutubeVideoTitle)");
            this.titleView = (TextView) view;
            view = itemView.findViewById(ViewIds.textYoutubeVideoDesc);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.textYoutubeVideoDesc)");
            this.descView = (TextView) view;
            view = itemView.findViewById(ViewIds.textYoutubeVideoAuthor);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.textYoutubeVideoAuthor)");
            this.authorView = (TextView) view;
            view = itemView.findViewById(ViewIds.textYoutubeVideoPublishedDate);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.…outubeVideoPublishedDate)");
            this.publishedDateView = (TextView) view;
            view = itemView.findViewById(ViewIds.imgYoutubeVideoThumb);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.imgYoutubeVideoThumb)");
            this.thumbView = (ImageView) view;
            view = itemView.findViewById(ViewIds.youtubeVideosItem);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById<Vi…>(R.id.youtubeVideosItem)");
            this.itemContainer = view;
        }
    }
}
