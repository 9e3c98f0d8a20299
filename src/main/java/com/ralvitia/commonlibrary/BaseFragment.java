package com.ralvitia.commonlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

/**
 * Base of the app's screens: the toolbar title, back handling, the drawer's navigation tag,
 * a view lookup cache and the hand-on of permission and activity results to a media bridge.
 */
public class BaseFragment extends Fragment {

    /** Receives the permission and activity results of the fragment (set by the image picker). */
    public interface MediaBridge {
        void onPermissionsResult(int code, int[] grantResults);

        void onActivityResult(int code, int result, Intent data);
    }

    private HashMap<Integer, View> findViewCache;
    private String navigationTag;
    private MediaBridge mediaBridge;

    /** Back presses reach the fragment first; when it does not handle them they go on to the activity. */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            boolean handled = BaseFragment.this.onBackPressed() || isBackHandled();
            FragmentActivity activity = getActivity();
            if (!handled && activity != null) {
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        }
    };

    /** The title shown in the toolbar while this screen is on top; null leaves the toolbar as it is. */
    public String getScreenTitle() {
        return null;
    }

    /** Returns true when the fragment has consumed the back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** Returns true while the fragment keeps back presses for itself. */
    public boolean isBackHandled() {
        return false;
    }

    public String getNavigationTag() {
        return navigationTag;
    }

    public void setNavigationTag(String navigationTag) {
        this.navigationTag = navigationTag;
    }

    public void setMediaBridge(MediaBridge mediaBridge) {
        this.mediaBridge = mediaBridge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getScreenTitle();
        // Only a top-level screen names the toolbar; pages nested in another fragment don't.
        if (title != null && getParentFragment() == null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarTitle(title);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mediaBridge != null) {
            mediaBridge.onPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mediaBridge != null) {
            mediaBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
