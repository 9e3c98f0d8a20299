/*
 * Binds a list of Facebook posts into RecyclerView rows. onCreateViewHolder inflates a row and
 * captures the parent's context, PostViewHolder looks up its five views once, and onBindViewHolder
 * fills them for one post. Whether a thumbnail image is sized and loaded depends only on the
 * shared SocialFeedConfig thumbnail flag, and in every branch the URL text view ends up hidden. A
 * row click reports the bound post to the function given to the constructor.
 */
package app.feed.ui.facebook;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.DimenIds;
import app.drawable.DrawableIds;
import app.drawable.LayoutIds;
import app.drawable.ViewIds;
import app.feed.config.SocialFeedManager;
import social.facebook.database.FacebookPost;
import app.utils.listener.ImageLoader;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FacebookPostsAdapter extends RecyclerView.Adapter<FacebookPostsAdapter.PostViewHolder>
{

          /**
           * Taken from the parent in onCreateViewHolder and read in onBindViewHolder for
           * dimensions and image loading. RecyclerView creates a holder before binding it, so this
           * is set by the time it is read.
           */
          private Context context;
          /**
           * The caller's list is stored by reference, not copied, so changes the caller makes to
           * it show up on the next count and bind.
           */
          private final ArrayList<FacebookPost> postList;
          /**
           * Called with the tapped post; its Unit result is ignored.
           */
          private Function1<? super FacebookPost, Unit> itemClickListener;

          public FacebookPostsAdapter(ArrayList<FacebookPost> facebookPostEntityList,
                  Function1<? super FacebookPost, Unit> itemClickListener) {
                  super();
                  this.postList = facebookPostEntityList;
                  this.itemClickListener = itemClickListener;
          }

          @Override
          public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                  // Passing false for attachToRoot lets RecyclerView attach the row itself while
                  // still applying the parent's layout params.
                  View itemView = LayoutInflater.from(parent.getContext()).inflate(
                          LayoutIds.
                            list_item_facebook_posts, parent,
                    false
                  );

                  context = parent.getContext();

                  return new PostViewHolder(itemView);
          }

          @Override
          public int getItemCount() {
                  // Both branches yield the list size, since a size is never negative: 4 posts
                  // give 4 rows, and an empty list gives none.
                  return postList.size() > 0 ? postList.size() : 0;
          }

          @Override
          public void onBindViewHolder(
            PostViewHolder holder,
            int position
          ) {

                  FacebookPost post = postList.get(position);
                  holder.getTextPostFrom().setText(post.getPostFrom());
                  holder.getTextPost().setText(post.getPost());
                  CharSequence thumbnailUrl = post.getThumbnailUrl();
                  // There are four cases. URL present with thumbnails on: the image is sized and
                  // loaded. URL present with thumbnails off: only the URL text is hidden. URL
                  // absent with thumbnails on: the image is still sized and the loader is called
                  // with that empty or null URL. URL absent with thumbnails off: the URL text is
                  // hidden.
                  if (!(thumbnailUrl == null || thumbnailUrl.length() == 0))
                  {
                    // The URL text is filled before the flag is checked, yet both inner branches
                    // then hide it.
                    holder.getTextPostUrl().setText(post.getThumbnailUrl());
                    if (SocialFeedManager
                        .INSTANCE
                        .getSocialFeedConfig()
                        .isFacebookThumbnailEnabled())
                    {
                      holder.getTextPostUrl().setVisibility(View.GONE);
                      // getDimension returns pixels as a float and the cast truncates it, so
                      // 120.75 becomes 120.
                      int width =
                        (int) context.getResources().getDimension(DimenIds
                          .facebook_thumbnail_default_width);
                      int height =
                        (int) context.getResources().getDimension(DimenIds
                          .facebook_thumbnail_default_height);

                      int min_height = (int) context.getResources().getDimension(DimenIds
                        .facebook_thumbnail_minimum_height);
                      // When a thumbnail is shown, the post text is capped at three lines.
                      holder.getTextPost().setMaxLines(3);
                      holder.getImgThumbnail().setScaleType(ImageView.ScaleType.FIT_XY);
                      holder.getImgThumbnail().setMinimumHeight(min_height);
                      LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
                      imageParams.setMargins(0, 0, 0, 0);
                      imageParams.gravity = Gravity.CENTER;
                      holder.getImgThumbnail().setLayoutParams(imageParams);

                      ImageLoader
                        .INSTANCE
                        .loadImage(
                        context,
                        post.getThumbnailUrl(), holder.getImgThumbnail(),
                        null,
                        DrawableIds.img_no_image
                      );
                      // requestLayout makes the new width, height and minimum height take effect
                      // on the next layout pass.
                      holder.getImgThumbnail().requestLayout();
                    }
                    else
                    {
                      holder.getTextPostUrl().setVisibility(View.GONE);
                    }
                  }
                  else if (SocialFeedManager
                    .INSTANCE
                    .getSocialFeedConfig()
                    .isFacebookThumbnailEnabled())
                  {
                    holder.getTextPostUrl().setVisibility(View.GONE);
                    int width =
                      (int) context.getResources().getDimension(DimenIds
                        .facebook_thumbnail_default_width);
                    int height =
                      (int) context.getResources().getDimension(DimenIds
                        .facebook_thumbnail_default_height);

                    int min_height = (int) context.getResources().getDimension(DimenIds
                      .facebook_thumbnail_minimum_height);
                    holder.getTextPost().setMaxLines(3);
                    holder.getImgThumbnail().setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.getImgThumbnail().setMinimumHeight(min_height);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
                    imageParams.setMargins(0, 0, 0, 0);
                    imageParams.gravity = Gravity.CENTER;
                    holder.getImgThumbnail().setLayoutParams(imageParams);
                    // This call is reached with a null or empty URL, so what appears depends on
                    // how ImageLoader handles that input and the img_no_image resource.
                    ImageLoader
                      .INSTANCE
                      .loadImage(
                      context,
                      post.getThumbnailUrl(), holder.getImgThumbnail(),
                      null,
                      DrawableIds.img_no_image
                    );

                  }
                  else
                  {
                    holder.getTextPostUrl().setVisibility(View.GONE);
                  }
                  holder.getTextCreatedDate().setText(post.getCreatedDate());
                  // The listener is set again on every bind, so a recycled row always reports the
                  // post it currently shows.
                  holder.itemView.setOnClickListener(it -> itemClickListener.invoke(post));
          }

          /**
           * Looks up the row's views once per inflated row, so binding avoids repeated searches.
           * The casts require list_item_facebook_posts to hold a TextView or an ImageView under
           * each of these ids.
           */
          public static final class PostViewHolder extends RecyclerView.ViewHolder
          {
                  private final TextView textPostFrom;
                  private final TextView textPost;
                  private final TextView textPostUrl;
                  private final TextView textCreatedDate;
                  private final ImageView imgThumbnail;

                  public PostViewHolder(View itemView) {
                          super(itemView);
                          textPostFrom = (TextView) itemView.findViewById(ViewIds.textPostFrom);
                          textPost = (TextView) itemView.findViewById(ViewIds.textPost);
                          textPostUrl = (TextView) itemView.findViewById(ViewIds.textPostUrl);
                          textCreatedDate = (TextView) itemView.findViewById(ViewIds.textCreatedDate);
                          imgThumbnail = (ImageView) itemView.findViewById(ViewIds.imgThumbnail);
                  }

                  public final TextView getTextPostFrom() {
                          return textPostFrom;
                  }

                  public final TextView getTextPost() {
                          return textPost;
                  }

                  public final TextView getTextPostUrl() {
                          return textPostUrl;
                  }

                  public final TextView getTextCreatedDate() {
                          return textCreatedDate;
                  }

                  public final ImageView getImgThumbnail() {
                          return imgThumbnail;
                  }

          }

}
