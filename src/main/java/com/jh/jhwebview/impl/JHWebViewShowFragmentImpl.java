package com.jh.jhwebview.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.fragment.JHWebViewX5Fragment;
import com.jh.jhwebview.initapp.JHWebviewInit;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

import java.io.Serializable;

/**
 * 主界面中的网页页签（组件键 "IShowFragment"）：type 为菜单项的 JSON，
 * 带 "__cplus" 后缀的是主界面默认显示的页签
 */
public class JHWebViewShowFragmentImpl implements IShowFragment {

    private static final String CPLUS = "__cplus";

    @Override
    public Fragment getFragment(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // e.g. "{\"URL\":\"...\"}__cplus" becomes home=true with the JSON before the suffix.
        boolean home = type.endsWith(CPLUS);
        if (home) {
            type = type.substring(0, type.length() - CPLUS.length());
        }
        JHMenuItem item;
        try {
            // Empty, unparsable or URL-less menu JSON gives null instead of an empty page.
            item = GsonUtil.parseMessage(type, JHMenuItem.class);
        } catch (GsonUtil.JSONException e) {
            return null;
        }
        if (item == null || TextUtils.isEmpty(item.getURL())) {
            return null;
        }
        // Page shown inside the main screen, hence isFragment is true.
        return newPage(new JHWebViewData(item.getURL(), item.getName()), true, home);
    }

    /**
     * 网页页面：X5 内核加载成功后用 X5 的页面（JHWebViewX5Fragment），否则用系统内核的页面（JHWebViewFragment）
     */
    public static Fragment newPage(Serializable data, boolean isFragment, boolean isMainActivity) {
        // The kernel is chosen when the page is created, so a page made before X5 finished loading
        // stays on the system kernel.
        Fragment fragment = JHWebviewInit.isLoadX5Core() ? new JHWebViewX5Fragment() : new JHWebViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(JHWebviewConstants.PASSDATA, data);
        args.putBoolean(JHWebviewConstants.ISFRAGMENT, isFragment);
        args.putBoolean(JHWebviewConstants.ISMAINACTIVITY, isMainActivity);
        fragment.setArguments(args);
        return fragment;
    }

    /** 网页组件没有侧边菜单页面 */
    @Override
    public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
        return null;
    }

    /** 网页组件没有按名称打开的页面 */
    @Override
    public BaseFragment_ getFragment(String name, BaseFragment_ fragment) {
        return null;
    }
}
