package com.jh.jhwebview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * 网页页面：承载 JHWebViewFragment，参数 JHWebviewConstants.PASSDATA（JHWebViewData）原样交给它
 */
public class JHWebViewActivity extends FragmentActivity {

    private static final int CONTAINER_ID = 0x7f0f1001;
    private JHWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        fragment = (JHWebViewFragment) getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        if (fragment == null) {
            fragment = new JHWebViewFragment();
            Bundle args = new Bundle();
            args.putSerializable(JHWebviewConstants.PASSDATA, getIntent().getSerializableExtra(JHWebviewConstants.PASSDATA));
            args.putBoolean(JHWebviewConstants.ISFRAGMENT, false);
            args.putBoolean(JHWebviewConstants.ISMAINACTIVITY, false);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        fragment.back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
