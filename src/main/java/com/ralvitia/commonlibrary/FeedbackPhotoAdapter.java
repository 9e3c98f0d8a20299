/*
 * RecyclerView adapter over a list of photo paths in which an empty string marks an empty slot. It
 * shows one item per non-empty path, plus one slot for adding while the count is not maxPhotos,
 * and each item binds to the path at the same index. Tapping a slot stores its index on the owning
 * UserFeedbackFragment, hides the keyboard and opens an image picker with a set of options; the
 * picker's result goes back to that fragment to save, delete or preview. Filled slots are loaded
 * from files with Glide.
 */
package com.ralvitia.commonlibrary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvitia.commonlibrary.image.ErrorResult;
import com.ralvitia.commonlibrary.image.ImageData;
import com.ralvitia.commonlibrary.image.ImagePickerKt;
import com.ralvitia.commonlibrary.image.ResultCode;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.commonlibrary.image.WarningResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adapter showing the photo slots of the user feedback.
 */
public final class FeedbackPhotoAdapter extends RecyclerView.Adapter<FeedbackPhotoAdapter.PhotoViewHolder> {
    /** Mandatory activity parameter */
    private final Activity activity;

    /** Path to the Images*/
    private ArrayList<String> imagePaths;

    /** UserFeedbackFragment parameter */
    private final UserFeedbackFragment fragment;

    /** Maximum allowed number of photos*/
    private final int maxPhotos;

    /**
     * The path list is stored as the given reference, so this adapter and the caller share the
     * same list.
     */
    public FeedbackPhotoAdapter(Activity mContext, ArrayList<String> imgPath, UserFeedbackFragment fragment, int maxPhotos) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(imgPath, "imgPath");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.activity = mContext;
        this.imagePaths = imgPath;
        this.fragment = fragment;
        this.maxPhotos = maxPhotos;
    }

    public final ArrayList<String> getImagePaths() {
        return this.imagePaths;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sr_pager_item_photo, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new PhotoViewHolder(itemView);
    }

    /** Returns {@link ArrayList<String>} of all NON-EMPTY images*/
    public final ArrayList<String> getNonEmptyPaths() {
        ArrayList<String> imageList = new ArrayList<>();
        Iterator<String> iterator = this.imagePaths.iterator();

        while(iterator.hasNext()) {
            String path = iterator.next();
            // Only exact empty strings are skipped; null entries are kept, because areEqual(null,
            // "") is false.
            if(!Intrinsics.areEqual(path, "")) {
                imageList.add(path);
            }
        }

        return imageList;
    }

    @Override
    public void onBindViewHolder(FeedbackPhotoAdapter.PhotoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The bound position is captured here and stored on the fragment before the picker
                // opens, so the fragment holds the tapped slot's index when the picker result
                // arrives.
                fragment.setCurrentIndex(position);
                ViewUtils.hideKeyboard$default(activity, (View)null, 1, (Object)null);
                // A filled slot offers take photo, use existing, delete and preview; an empty slot
                // offers take photo, use existing and cancel.
                if(!Intrinsics.areEqual(FeedbackPhotoAdapter.this.getImagePaths().get(position), "")) {
                    UserFeedbackFragment target = fragment;
                    String takePhoto = fragment.getString(StringIds.common_take_photo);
                    Intrinsics.checkNotNullExpressionValue(takePhoto, "fragment.getString(R.string.common_take_photo)");
                    CharSequence[] options = new CharSequence[]{takePhoto, fragment.getString(StringIds.common_use_existing), fragment.getString(StringIds.common_delete), fragment.getString(StringIds.common_preview)};
                    FullOptionsCallback callback = new FullOptionsCallback();
                    ImagePickerKt.selectImage(target, options, callback);
                } else {
                    UserFeedbackFragment target = fragment;
                    String takePhoto = fragment.getString(StringIds.common_take_photo);
                    Intrinsics.checkNotNullExpressionValue(takePhoto, "fragment.getString(R.string.common_take_photo)");
                    CharSequence[] options = new CharSequence[]{takePhoto, fragment.getString(StringIds.common_use_existing), fragment.getString(StringIds.common_cancel)};
                    CancelOptionsCallback callback = new CancelOptionsCallback();
                    ImagePickerKt.selectImage(target, options, (Function3)callback);
                }

            }
            // Image data is saved through the fragment. With no data, a WarningResult deletes the
            // photo and an ErrorResult opens the preview, while any other action, including null,
            // does nothing. The error message is not used.
            private final class FullOptionsCallback extends Lambda implements Function3 {
                FullOptionsCallback() {
                    super(3);
                }

                public void handleResult(ImageData imageData, String errorMessage, ResultCode imageAction) {
                    if(imageData != null) {
                        fragment.commonSave(imageData);
                    } else if(imageAction != null) {
                        if(imageAction instanceof WarningResult) {
                            fragment.deletePhoto();
                        } else if(imageAction instanceof ErrorResult) {
                            fragment.previewPhotos();
                        }
                    }

                }

                @Override
                public Object invoke(Object imageData, Object errorMessage, Object imageAction) {
                    // The untyped Function3 arguments are cast to the picker's types; a value of
                    // another type would throw ClassCastException here.
                    this.handleResult((ImageData)imageData, (String)errorMessage, (ResultCode)imageAction);
                    return Unit.INSTANCE;
                }
            }

            // Handles results in the same way as FullOptionsCallback, but for the menu shown on an
            // empty slot.
            private final class CancelOptionsCallback extends Lambda implements Function3 {
                CancelOptionsCallback() {
                    super(3);
                }

                public void handleResult(ImageData imageData, String errorMessage, ResultCode imageAction) {
                    if(imageData != null) {
                        fragment.commonSave(imageData);
                    } else if(imageAction != null) {
                        if(imageAction instanceof WarningResult) {
                            fragment.deletePhoto();
                        } else if(imageAction instanceof ErrorResult) {
                            fragment.previewPhotos();
                        }
                    }

                }

                @Override
                public Object invoke(Object imageData, Object errorMessage, Object imageAction) {
                    this.handleResult((ImageData)imageData, (String)errorMessage, (ResultCode)imageAction);
                    return Unit.INSTANCE;
                }
            }
        });
        // For an empty slot, Glide's pending load on the view is cleared, so a recycled holder
        // does not later show an old photo. The image is then blanked, and the add label goes
        // through setVisible with its default flag, whereas a filled slot hides it.
        if(Intrinsics.areEqual(this.imagePaths.get(position), "")) {
            Glide.with(this.activity).clear(holder.getImageView());
            holder.getImageView().setImageDrawable((Drawable)null);
            ViewUtils.setVisible$default(holder.getAddText(), false, 1, (Object)null);
            holder.getImageView().setContentDescription((CharSequence)this.activity.getString(StringIds.feedback_description_add_image));
        } else {
            ImageView imageView = holder.getImageView();
            String descriptionFormat = this.activity.getString(StringIds.feedback_description_image_added);
            Intrinsics.checkNotNullExpressionValue(descriptionFormat, "mContext.getString(R.str\u2026_description_image_added)");
            // The number in the description starts at one; for example, position 0 gives 1 in the
            // formatted text.
            String description = String.format(descriptionFormat, Arrays.copyOf(new Object[]{position + 1}, 1));
            Intrinsics.checkNotNullExpressionValue(description, "java.lang.String.format(format, *args)");
            imageView.setContentDescription((CharSequence)description);
            // The path is loaded as a local File, so every non-empty entry must be a file system
            // path.
            Glide.with(this.activity).load(new File(this.imagePaths.get(position))).into(holder.getImageView());
            ViewUtils.hide(holder.getAddText());
        }

        // From the second slot on, a slot is hidden when both it and the slot before it are empty,
        // so only the first of a run of empty slots shows. For example, paths "a", "", "" leave
        // position 1 shown and hide position 2. The first slot's item view is not changed here.
        if(position > 0) {
            if(Intrinsics.areEqual(this.imagePaths.get(position - 1), "") && Intrinsics.areEqual(this.imagePaths.get(position), "")) {
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                ViewUtils.hide(itemView);
            } else {
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                ViewUtils.setVisible$default(itemView, false, 1, (Object)null);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts non-empty paths and adds one slot for adding unless the count equals maxPhotos.
        // For example, 2 photos with a limit of 4 give 3 items, and 4 of 4 give 4. Because binding
        // reads the list by position, filled paths must come before empty ones for items to match.
        int counter = 0;
        Iterator<String> iterator = this.imagePaths.iterator();

        while(iterator.hasNext()) {
            String path = iterator.next();
            if(!Intrinsics.areEqual(path, "")) {
                ++counter;
            }
        }

        if(this.maxPhotos != counter) {
            ++counter;
        }

        return counter;
    }

    /** PhotoViewHolder which is exclusively used for manipulating with images*/
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        /** View showing the photo*/
        private ImageView imageView;

        /** Label of the slot for adding a photo */
        private TextView addText;

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getAddText() {
            return this.addText;
        }

        /**
         * Both child views must exist in the layout; a missing id fails the not-null check here,
         * when the holder is created.
         */
        public PhotoViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View found = view.findViewById(ViewIds.imgSrPhoto);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.imgSrPhoto)");
            this.imageView = (ImageView)found;
            found = view.findViewById(ViewIds.textSrAddPhoto);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.textSrAddPhoto)");
            this.addText = (TextView)found;
        }

    }
}
