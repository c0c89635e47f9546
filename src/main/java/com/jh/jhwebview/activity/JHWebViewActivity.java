package com.jh.jhwebview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.impl.JHWebViewShowFragmentImpl;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * 网页页面：承载网页页面（JHWebViewFragment，X5 内核加载成功后 JHWebViewX5Fragment），
 * 参数 JHWebviewConstants.PASSDATA（JHWebViewData）原样交给它
 */
public class JHWebViewActivity extends FragmentActivity {

    /**
     * A fixed container id lets the FragmentManager find the restored fragment after the activity
     * is recreated.
     */
    private static final int CONTAINER_ID = 0x7f0f1001;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        // After recreation the system has already restored the fragment. Reusing it avoids adding
        // a second page on top.
        fragment = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        if (fragment == null) {
            fragment = JHWebViewShowFragmentImpl.newPage(getIntent().getSerializableExtra(JHWebviewConstants.PASSDATA), false, false);
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Only a JHWebViewFragment handles back itself. Any other fragment type leaves it to the
        // activity's default.
        if (fragment instanceof JHWebViewFragment) {
            ((JHWebViewFragment) fragment).back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand because results of requests started through the activity, such as the
        // camera's 2015, reach only the activity. fragment is set in onCreate.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
