/*
 * Abstract AppCompat activity base that also implements ActionListener. Subclasses must supply
 * setToolbarTitle, while the navigation, back, fragment and action-button hooks do nothing beyond
 * null checks unless overridden. switchFragment finds the first visible fragment in the support
 * fragment manager, then detaches and re-attaches it in one transaction, which rebuilds that
 * fragment's view.
 */
package com.ralvitia.commonlibrary;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvitia.networklib.network.ActionListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base activity with overridable hooks for the toolbar, navigation and fragments.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActionListener {
    public void setNavigationEnabled(boolean enabled) {
    }

    public void setBackEnabled(boolean enabled) {
    }

    public abstract void setToolbarTitle(String title);

    public void showFragment(BaseFragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    /** Detaches and re-attaches the visible fragment; commits allowing state loss if the state is already saved. */
    public void switchFragment() {
        // Nothing happens when no fragment is visible.
        if(getVisibleFragment() != null) {
            FragmentTransaction fragmentTransaction;

            try {
                androidx.fragment.app.Fragment fragment = getVisibleFragment();
                fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "supportFragmentManager.beginTransaction()");
                if(fragment != null) {
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.commit();
                }

            } catch (IllegalStateException e) {
                // commit throws IllegalStateException once the activity state is saved, so this
                // path builds a new transaction for the same visible fragment and commits it
                // allowing state loss.
                androidx.fragment.app.Fragment fragment = getVisibleFragment();
                fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "supportFragmentManager.beginTransaction()");
                if(fragment != null) {
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                // Any other exception is only printed, and the switch is skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first fragment, in the manager's list order, whose isVisible is true, or null
     * when none is.
     */
    private androidx.fragment.app.Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (androidx.fragment.app.Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }

        return null;
    }

    /**
     * The default does nothing except reject a null button text.
     */
    public void showActionButton(boolean enabled, boolean showTxtButton, String showTxtButtonTxt) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showTxtButtonTxt, "showTxtButtonTxt");
    }

    public void hideFragment(BaseFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}
