package com.welmelio.mycity.signin;

import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.ScreenHostActivity;

/** Test host whose showFragment puts the screen in its one container, as the home screen does. */
public class SignInHostActivity extends ScreenHostActivity {
    static final int CONTAINER = ScreenHostActivity.CONTAINER;

    @Override
    public void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(CONTAINER, fragment).addToBackStack(null).commit();
        getSupportFragmentManager().executePendingTransactions();
    }
}
