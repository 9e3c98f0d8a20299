/*
 * Shows a PDF from the app's files directory in a vertical view pager, and closes the PDF adapter
 * when the view or the fragment goes away. onViewCreated reads "fileName" and "screenTitle" from
 * the arguments, stores the title, builds the file path and attaches a PDFPagerAdapter. Its error
 * handler shows a toast and goes back. getScreenTitle returns the stored title or "PDF". The pager
 * is found through an id-to-view cache, and onDestroyView clears that cache only after closing the
 * adapter.
 */
package com.welmelio.mycity.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.VerticalViewPager;
import com.ralvitia.commonlibrary.BaseFragment;

import java.util.HashMap;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PdfErrorHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment to display a PDF file stored in the app file directory and loaded into a [VerticalViewPager]
 */
public final class PdfViewerFragment extends BaseFragment {
    private HashMap viewCache;
    private String title;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater,"inflater");
        return inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view,"view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        String fileName = arguments != null ? arguments.getString("fileName") : null;
        arguments = this.getArguments();
        String screenTitle;
        // The title falls back to "PDF" when there are no arguments, or when the key is missing or
        // holds null.
        if (arguments == null || (screenTitle = arguments.getString("screenTitle")) == null) {
            screenTitle = "PDF";
        }
        this.title = screenTitle;
        String folderName = this.getString(R.string.app_name);
        Intrinsics.checkExpressionValueIsNotNull(folderName, "getString(R.string.app_name)");
        Context context = getContext();
        // The path is filesDir, then the app_name string as a folder, then the file name, as in
        // filesDir/<app name>/report.pdf for fileName "report.pdf". A null context or file name is
        // appended as the text "null".
        String pathString = (new StringBuilder()).append(context != null ? context.getFilesDir() : null).append('/').append(folderName).append('/').append(fileName).toString();
        if (pathString.length() > 0) {
            // If the layout has no pager, no adapter is set and no PDF loads.
            ViewPager viewPager = (VerticalViewPager)this._$_findCachedViewById(ViewIds.pdfViewPager);
            if (viewPager != null) {
                viewPager.setAdapter(new PDFPagerAdapter(this.requireContext(), pathString, new PdfErrorHandler() {
                    @Override
                    public final void onPdfError(Throwable it) {
                        Context toastContext = PdfViewerFragment.this.requireContext();
                        Context resourceContext = PdfViewerFragment.this.requireContext();
                        Intrinsics.checkExpressionValueIsNotNull(resourceContext, "requireContext()");
                        Toast.makeText(toastContext,
                                resourceContext.getResources().getString(R.string.error_unable_load_pdf),
                                Toast.LENGTH_LONG).show();
                        ComponentActivity activity = PdfViewerFragment.this.getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }

                    }
                }));
            }
        }
    }

    public String getScreenTitle() {
        String screenTitle = this.title;
        // Until onViewCreated sets title, this returns "PDF".
        return screenTitle != null ? String.valueOf(screenTitle) : "PDF";
    }

    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has already cleared the view cache by now, so the pager is found again
        // only if getView still returns a view. If it is not found, nothing is closed here.
        ViewPager viewPager = (VerticalViewPager)this._$_findCachedViewById(ViewIds.pdfViewPager);
        PDFPagerAdapter adapter = (PDFPagerAdapter)(viewPager != null ? viewPager.getAdapter() : null);
        if (adapter != null) {
            adapter.close();
        }

    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public void onDestroyView() {
        // The adapter is closed before super.onDestroyView and the cache clear, while the pager
        // can still be reached through getView and the cache.
        ViewPager viewPager = (VerticalViewPager)this._$_findCachedViewById(ViewIds.pdfViewPager);
        PDFPagerAdapter adapter = (PDFPagerAdapter)(viewPager != null ? viewPager.getAdapter() : null);
        if (adapter != null) {
            adapter.close();
        }
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
