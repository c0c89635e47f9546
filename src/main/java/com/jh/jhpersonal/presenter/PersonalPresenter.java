package com.jh.jhpersonal.presenter;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.jhpersonal.base.interfaces.BasePresenter;
import com.jh.jhpersonal.iview.IPersonalFragment;
import com.jh.mypersonalpager.DependencyManage.ShareReflection;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;

/**
 * 个人页的presenter：分享和设置
 */
public class PersonalPresenter extends BasePresenter {

    private IPersonalFragment mViewCallback;

    public PersonalPresenter(Context context, IPersonalFragment viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void getViewCallback() {
        // Called from the BasePresenter constructor, so mViewCallback has no initializer that
        // would reset it.
        mViewCallback = (IPersonalFragment) mBaseViewCallback;
    }

    @Override
    public void getModel() {
    }

    /**
     * 有分享组件时可以分享，否则通知失败
     */
    public void initShare() {
        if (ShareReflection.isShareExist()) {
            mViewCallback.initShareSuccessed();
        } else {
            mViewCallback.initShareFailed(0, "没有分享组件");
        }
    }

    /**
     * 设置组件，没有时为 null
     */
    public ISettingInterface getSettingInterface() {
        // Looked up on each call, not cached; callers must handle null.
        return (ISettingInterface) ImplerControl.getInstance().getImpl(SettingConstants.COMPONENTNAME,
                "ISettingInterface", null);
    }
}
