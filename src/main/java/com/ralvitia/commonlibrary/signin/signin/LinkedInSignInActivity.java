/*
 * Hosts LinkedInSignInFragment: on every creation, including recreation from saved state, it sets
 * the layout and replaces whatever is in the container view with a new fragment. The fragment is
 * tagged by its simple class name, so a lookup by that tag finds it.
 */
package com.ralvitia.commonlibrary.signin.signin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ralvitia.commonlibrary.LayoutIds;
import com.ralvitia.commonlibrary.ViewIds;

public final class LinkedInSignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_linked_in_sign_in);
        LinkedInSignInFragment fragment = new LinkedInSignInFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
