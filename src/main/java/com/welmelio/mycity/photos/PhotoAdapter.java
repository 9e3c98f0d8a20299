/*
 * Shows the photo slots of a service request in a RecyclerView, backed by a list of file paths in
 * which an empty string marks an unfilled slot. Filled slots load their file with Glide and
 * unfilled ones show an add prompt. Tapping any slot records its index on the owning fragment and
 * opens the image options for it. The item count is the filled count plus one trailing add slot
 * until maxPhotos is reached. The list is held by reference and shared with callers through
 * getImagePaths.
 */
package com.welmelio.mycity.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.servicerequest.ui.ServiceRequestTypeFragment;
import com.ralvitia.commonlibrary.image.ImagePickerKt;

import java.io.File;
import java.util.ArrayList;

/*
* PHOTO ADAPTER :
*
* Adapter for requesting service photos to select un upload
*
* */

public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private final Context context;
    private ArrayList<String> imgPath;
    private final ServiceRequestTypeFragment fragment;
    private final int maxPhotos;

    public PhotoAdapter(Context mContext, ArrayList<String> imgPath, ServiceRequestTypeFragment fragment, int maxPhotos) {
        this.context = mContext;
        this.imgPath = imgPath;
        this.fragment = fragment;
        this.maxPhotos = maxPhotos;
    }

    public final ArrayList<String> getImagePaths() {
        return imgPath;
    }

    public final void setImagePaths(ArrayList<String> imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sr_pager_item_photo, parent, false));
    }

    /**
     * Returns a new list without the empty-slot markers, keeping order; null entries stay because
     * only "" is filtered.
     */
    public final ArrayList<String> getNonEmptyPaths() {
        ArrayList<String> imageList = new ArrayList<>();
        for (String path : imgPath) {
            if (!"".equals(path)) {
                imageList.add(path);
            }
        }
        return imageList;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        /*
        * Item of recycler view
        * 1)If no photo has been set, displays placeholder
        * 2)If a photo has been set, displays photo at current position
        * */
        final int i = position;
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // The index is stored before the options open, and the path is read at click time
                // through getImagePaths, so a list swapped in later is used.
                fragment.setCurrentIndex(i);

                if (!"".equals(getImagePaths().get(i))) {
                    // Filled slots get four options ending with delete and preview; empty slots
                    // get three ending with cancel.
                    ImagePickerKt.showImageOptions(fragment, new CharSequence[]{fragment.getString(R.string.common_take_photo), fragment.getString(R.string.common_use_existing), fragment.getString(R.string.common_delete), fragment.getString(R.string.common_preview)});
                } else {
                    ImagePickerKt.showImageOptions(fragment, new CharSequence[]{fragment.getString(R.string.common_take_photo), fragment.getString(R.string.common_use_existing), fragment.getString(R.string.common_cancel)});
                }
            }
        });


        if ("".equals(imgPath.get(position))) {
            // Clearing cancels any pending Glide load so a reused holder does not keep showing
            // another slot's photo.
            Glide.with(context).clear(holder.getImageView());
            holder.getImageView().setImageDrawable(null);
            holder.getTextView().setVisibility(View.VISIBLE);
            holder.getImageView().setContentDescription(context.getString(R.string.create_sr_description_sr_add_image));
        } else {
            // The description is formatted with position + 1, so slot 0 is announced as number 1.
            holder.getImageView().setContentDescription(String.format(context.getString(R.string.create_sr_description_sr_image_added), position + 1));
            Glide.with(context).load(new File(imgPath.get(position))).into(holder.getImageView());
            holder.getTextView().setVisibility(View.GONE);
        }

        // hide unnecessary placeholders from view
        if (position > 0) {
            // A placeholder directly after another placeholder is hidden so only one add prompt
            // shows, and the else branch restores visibility on reused holders. Example: ["", "",
            // "a"] has one filled path, so the count is 2 and position 1 is hidden.
            if ("".equals(imgPath.get(position - 1)) && "".equals(imgPath.get(position))) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the value of current images + 1 but not from max
        int nr = 0;
        for (String path : imgPath) {
            if (!"".equals(path)) {
                nr++;
            }
        }
        // Example: with maxPhotos 3, paths ["a", "b", ""] give 3 items (two photos plus an add
        // slot), and ["a", "b", "c"] give 3 with no add slot. onBindViewHolder reads imgPath by
        // position, so the list needs at least that many entries.
        if (maxPhotos == nr) {
            return nr;
        } else {
            return nr + 1;
        }
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public PhotoViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on each bind.
            imageView = (ImageView) view.findViewById(R.id.imgSrPhoto);
            textView = (TextView) view.findViewById(R.id.textSrAddPhoto);
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final TextView getTextView() {
            return textView;
        }
    }
}
