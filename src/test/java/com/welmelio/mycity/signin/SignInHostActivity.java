package com.welmelio.mycity.signin;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ralvitia.commonlibrary.BaseActivity;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.networklib.network.BaseRequest;

/** Test host: a BaseActivity whose showFragment puts the screen in its one container, as the home screen does. */
public class SignInHostActivity extends BaseActivity {
    static final int CONTAINER = 0x7f0f0002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.welmelio.mycity.qa.R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
    }

    @Override
    public void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(CONTAINER, fragment).addToBackStack(null).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void setToolbarTitle(String title) {
    }

    @Override
    public void onAction(BaseRequest action) {
    }
}
