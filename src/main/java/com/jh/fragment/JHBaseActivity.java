/*
 * Common base activity whose onCreate only delegates to BaseActivity.
 */
package com.jh.fragment;

import android.os.Bundle;

/**
 * 公用父类Activity
 */
public class JHBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
