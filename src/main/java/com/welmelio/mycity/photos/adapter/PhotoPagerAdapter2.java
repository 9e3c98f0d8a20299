/*
 * Pages through a list of photo URIs, building one preview fragment per page. setPhotoUris stores
 * the list, getCount reports its size (0 until set), and getItem creates a PhotoPreviewFragment
 * through Companion.newInstance, which carries the URI in the fragment's arguments Bundle. When
 * the fragment's view is created it reads the URI back and loads it with Glide into the imgPhoto
 * view, with img_no_image as the placeholder. setPhotoUris must run before the pager asks for
 * items, since getItem throws while the list is null.
 */
package com.welmelio.mycity.photos.adapter;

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
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.qa.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoPagerAdapter2 extends FragmentPagerAdapter {
    /**
     * Null until setPhotoUris runs; getItem needs a non-null element at every position it is asked
     * for.
     */
    private List<String> photoUris;

    public static final class PhotoPreviewFragment extends Fragment {
        /**
         * Static holder for the factory, so callers write
         * PhotoPreviewFragment.Companion.newInstance(uri).
         */
        public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
        /**
         * Maps view ids to views found in the fragment's current view; cleared in onDestroyView so
         * it never hands back views from a destroyed layout.
         */
        private HashMap _$_findViewCache;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            /**
             * Keeping the URI in the arguments Bundle rather than in a field lets it survive when
             * the system recreates the fragment from its saved arguments.
             */
            public final PhotoPreviewFragment newInstance(String photoUri) {
                Intrinsics.checkParameterIsNotNull(photoUri, "photoUri");
                Bundle args = new Bundle();
                // onViewCreated reads this same key; changing one without the other makes the
                // fragment find no URI and skip loading.
                args.putString("com.app.extras.PhotoUri", photoUri);
                PhotoPreviewFragment fragment = new PhotoPreviewFragment();
                fragment.setArguments(args);
                return fragment;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            return inflater.inflate(R.layout.fragment_photo_preview_pager, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.onViewCreated(view, savedInstanceState);
            // Each missing piece (arguments, URI, context) ends the method quietly, leaving the
            // view as inflated with nothing loaded.
            Bundle arguments = getArguments();
            if (arguments != null) {
                Intrinsics.checkExpressionValueIsNotNull(arguments, "arguments ?: return");
                String photoUri = arguments.getString("com.app.extras.PhotoUri");
                if (photoUri != null) {
                    Intrinsics.checkExpressionValueIsNotNull(photoUri, "arguments.getString(EXTRA_PHOTO_URI) ?: return");
                    Context context = getContext();
                    if (context != null) {
                        RequestManager glide = Glide.with(context);
                        // The placeholder is set as a default on this RequestManager, so it shows
                        // while the URI load is in progress.
                        glide.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.img_no_image));
                        RequestBuilder<Drawable> transition = glide.load(photoUri);
                        transition.error(Glide.with(context).load(Integer.valueOf(R.drawable.img_no_image)));
                        // The cached lookup works here because getView() is already set once
                        // onCreateView has returned.
                        transition.into((ImageView) _$_findCachedViewById(ViewIds.imgPhoto));
                    }
                }
            }
        }

        public void _$_clearFindViewByIdCache() {
            HashMap hashMap = this._$_findViewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        /**
         * Returns the cached view for id i, or finds it in getView() and caches it; before a view
         * exists or after it is destroyed, getView() is null and null is returned without caching.
         */
        public View _$_findCachedViewById(int i) {
            if (this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }
            View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
            if (view != null) {
                return view;
            }
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clearing after the view is destroyed forces the next lookup to search the new view
            // instead of returning stale references.
            _$_clearFindViewByIdCache();
        }
    }

    public PhotoPagerAdapter2(FragmentManager fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
    }

    public final void setPhotoUris(List<String> photoUris) {
        Intrinsics.checkParameterIsNotNull(photoUris, "photoUris");
        this.photoUris = photoUris;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment findNewInstance$iv = null;
        String photoUri;
        List $this$getOrNull$iv = this.photoUris;
        // The URI list is read with get, so an index past the end throws
        // IndexOutOfBoundsException; a null list or a null element leaves the fragment null.
        if (!($this$getOrNull$iv == null || (photoUri = (String) $this$getOrNull$iv.get(position)) == null)) {
            findNewInstance$iv = PhotoPreviewFragment.Companion.newInstance(photoUri);
        }
        // A missing photo URI is treated as a fatal error
        if (findNewInstance$iv == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return findNewInstance$iv;
    }

    @Override
    public int getCount() {
        List $this$count$iv = this.photoUris;
        // Returns 0 until setPhotoUris is called, so a pager attached early shows no pages.
        return $this$count$iv != null ? $this$count$iv.size() : 0;
    }
}
