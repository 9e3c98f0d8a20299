/*
 * Pager adapter that creates one PhotoPageFragment per photo URI string and passes the URI in that
 * fragment's arguments bundle. Each page fragment reads the URI back once its view is created and
 * loads it with Glide into its image view, using a no-image resource both as the placeholder and
 * as the thumbnail. getCount reports zero and getItem throws while the URI list is null, so
 * setPhotoUris has to be called before any pages are shown.
 */
package com.ralvitia.commonlibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoPagerAdapter extends FragmentPagerAdapter {
    private List<String> photoUris;

    public final void setPhotoUris(List<String> photoUris) {
        Intrinsics.checkNotNullParameter(photoUris, "photoUris");
        this.photoUris = photoUris;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. The URI at the position travels in the arguments,
        // so it is kept if the system re-creates the fragment.
        PhotoPagerAdapter.PhotoPageFragment.PhotoPageFragmentCompanion companion = PhotoPagerAdapter.PhotoPageFragment.companion;
        List<String> uris = this.photoUris;
        if(uris == null) {
            // A null list throws NullPointerException rather than returning a blank page.
            Intrinsics.throwNpe();
        }

        return (Fragment)companion.newInstance(uris.get(position));
    }

    @Override
    public int getCount() {
        List<String> uris = this.photoUris;
        // There are zero pages until setPhotoUris is called.
        return uris != null?uris.size():0;
    }

    public PhotoPagerAdapter(FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
    }

    /**
     * Page fragment showing a single photo. Its only input is the URI string held in its arguments
     * bundle.
     */
    public static final class PhotoPageFragment extends Fragment {
        private HashMap _$_findViewCache;
        public static final PhotoPagerAdapter.PhotoPageFragment.PhotoPageFragmentCompanion companion;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            return inflater.inflate(LayoutIds.fragment_photo_preview_pager, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(view, "view");
            super.onViewCreated(view, savedInstanceState);
            Bundle arguments = this.getArguments();
            // A missing arguments bundle, URI or context ends the method without loading anything,
            // which leaves the image view empty.
            if(arguments != null) {
                Intrinsics.checkNotNullExpressionValue(arguments, "arguments ?: return");
                String photoUri = arguments.getString("com.app.extras.PhotoUri");
                if(photoUri != null) {
                    Intrinsics.checkNotNullExpressionValue(photoUri, "arguments.getString(EXTRA_PHOTO_URI) ?: return");
                    Context context = this.getContext();
                    if(context != null) {
                        RequestManager requestManager = Glide.with(context);
                        // The placeholder is set as a default on the request manager before load,
                        // so the request built next picks it up.
                        requestManager.applyDefaultRequestOptions((new RequestOptions()).placeholder(ResourceIds.img_no_image));
                        RequestBuilder<Drawable> request = requestManager.load(photoUri);
                        request.thumbnail(Glide.with(context).load(Integer.valueOf(ResourceIds.img_no_image)));
                        // The target view comes from the view cache, so the layout must contain
                        // imgPhoto.
                        request.into((ImageView)this._$_findCachedViewById(ViewIds.imgPhoto));
                    }

                }
            }
        }

        public void _$_clearFindViewByIdCache() {
            if(this._$_findViewCache != null) {
                this._$_findViewCache.clear();
            }

        }

        /**
         * Finds a view by id once and caches it under a boxed Integer key; it returns null before
         * any view exists. A null lookup result is stored but reads as missing, so it is looked up
         * again later.
         */
        public View _$_findCachedViewById(int id) {
            if(this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }

            View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
            if(view == null) {
                View root = this.getView();
                if(root == null) {
                    return null;
                }

                view = root.findViewById(id);
                this._$_findViewCache.put(Integer.valueOf(id), view);
            }

            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Emptying the cache drops the views of the destroyed hierarchy, so a re-created view
            // is looked up anew.
            this._$_clearFindViewByIdCache();
        }

        static {
            // The single companion is created once, when the class loads, and exposed through the
            // static field.
            PhotoPagerAdapter.PhotoPageFragment.PhotoPageFragmentCompanion instance = new PhotoPagerAdapter.PhotoPageFragment.PhotoPageFragmentCompanion((DefaultConstructorMarker)null);
            companion = instance;
        }

        /** Companion object used for creating new fragments related to this adapter. */
        public static final class PhotoPageFragmentCompanion {
            /**
             * Builds a fresh page with the URI stored under the same key that onViewCreated reads;
             * for example, newInstance("photo.jpg") gives a fragment whose arguments hold
             * "photo.jpg".
             */
            public final PhotoPagerAdapter.PhotoPageFragment newInstance(String photoUri) {
                Intrinsics.checkNotNullParameter(photoUri, "photoUri");
                Bundle arguments = new Bundle();
                arguments.putString("com.app.extras.PhotoUri", photoUri);
                PhotoPagerAdapter.PhotoPageFragment fragment = new PhotoPagerAdapter.PhotoPageFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            private PhotoPageFragmentCompanion() {
            }

            public PhotoPageFragmentCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }
}
