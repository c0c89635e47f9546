/*
 * Hosts the personal page: a title bar above two child fragments placed in frame_base and
 * frame_extend. A PersonalPresenter is created in onCreate, and once the view exists it is asked
 * to set up sharing. It reports back through initShareSuccessed or initShareFailed, and these
 * decide what the title bar's buttons do. In both listeners the left button calls gotoSetting. The
 * title comes from setTitle when set before the view is built, otherwise from a string resource,
 * and applySkin swaps the title bar icons for themed drawables.
 */
package com.jh.jhpersonal.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.app.util.BaseToast;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.jhpersonal.iview.IPersonalFragment;
import com.jh.jhpersonal.presenter.PersonalPresenter;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.mypersonalpager.DependencyManage.ShareReflection;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;
import com.jh.themecomponent.uitls.JHThemeUtil;
import com.pelmedor.commonlib.R;

import skin.support.widget.SkinCompatSupportable;

public class PersonalFragment extends BaseCollectFragment implements IPersonalFragment,SkinCompatSupportable {

    private View rootView;

    private PersonalPresenter mPresenter;

    private JHTitleBar titleBar;

    private String mTitle;

    private IShareToOthersView sharetoOtherView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onViewCreated, so the presenter already exists when
        // initShare is called there.
        mPresenter = new PersonalPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root element are
        // not applied.
        rootView = inflater.inflate(R.layout.fragment_personal, null);

        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: it finds titleBar, and initTitle and both share callbacks
        // dereference it.
        initView();
        mPresenter.initShare();
        initTitle();
        initFragment();
    }

    /**
     * Only takes effect when called before onViewCreated, because initTitle reads mTitle once; a
     * later call does not update the bar.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    private void initView() {
        titleBar = (JHTitleBar) rootView.findViewById(R.id.titleBar);
        titleBar.setRightImg(R.mipmap.theme_person_information_title_share, true);
        // Replaces the icon just set, and the return icon, with their themed drawables now that
        // titleBar is no longer null.
        applySkin();
    }

    private void initTitle() {
        String title = "";
        // A null or empty mTitle falls back to the personal_title resource.
        if(TextUtils.isEmpty(mTitle)) {
            title = getString(R.string.personal_title);
        }else{
            title = mTitle;
        }
        titleBar.setTitleText(title);
    }

    private void initFragment() {
        // If a child fragment is already attached, for example one restored by the child
        // FragmentManager, adding new ones would stack duplicates, so nothing is added.
        if (getChildFragmentManager().findFragmentById(R.id.frame_base) != null) {
            return;
        }
        PBaseFragment baseFragment = new PBaseFragment();
        PExtendFragment extendFragment = new PExtendFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.frame_base, baseFragment);
        transaction.add(R.id.frame_extend, extendFragment);
        // Unlike commit, this does not throw if the state is already saved, but the additions may
        // then be lost.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 进入设置
     */
    private void gotoSetting() {
        // A null interface means settings cannot be opened, so a not-supported toast is shown
        // instead.
        ISettingInterface settingInterface = mPresenter.getSettingInterface();
        if (settingInterface != null) {
            settingInterface.gotoJhSettingActivity(getActivity());
        } else {
            BaseToast.getInstance(getActivity(),
                    R.string.new_personal_not_support).show();
        }
    }

    @Override
    public void initShareSuccessed() {
        // If no share view can be created, no click listener is set on the title bar at all.
        sharetoOtherView = ShareReflection.newInstanceShareToOthersView(getActivity());
        if (sharetoOtherView != null) {
            // Sets the share panel title, text size 16 and colour black_slight.
            ShareReflection.executeSetTitlesAndSetTextSizeAndSetTextColor(sharetoOtherView,
                    getString(R.string.share_to_friends), 16, R.color.black_slight);

            // 模拟点击分享按钮
            titleBar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
                @Override
                public void onLeftClick() {
                    gotoSetting();
                }

                @Override
                public void onRightClick() {
                    // Tapping the right button runs the share view's own click listener, passing
                    // the title bar's right image as the clicked view.
                    View.OnClickListener onClickListener = ShareReflection.getOnClickListenerComeFromSetting(sharetoOtherView);
                    onClickListener.onClick(titleBar.findViewById(R.id.img_right));
                }

                @Override
                public void onCenterClick() {

                }
            });
        }
    }

    @Override
    public void initShareFailed(int elementType, String msg) {
        // Sharing is unavailable, so the right button only shows the not-supported toast.
        titleBar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {
                gotoSetting();
            }

            @Override
            public void onRightClick() {
                BaseToast.getInstance(getActivity(), R.string.new_personal_not_support).show();
            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    @Override
    public void applySkin() {
        // applySkin can run before initView has found the title bar, so a null titleBar is
        // skipped.
        if(titleBar != null) {
            titleBar.refrushSkinView(getContext());
            // The return icon and the share icon are each re-themed only if the title bar contains
            // that view.
            ImageView mLeftView = (ImageView) titleBar.findViewById(R.id.iv_return);
            if(mLeftView != null){
                mLeftView.setImageDrawable(JHThemeUtil.getDrawable(getContext(),R.mipmap.theme_person_information_title_right));
            }

            ImageView mShareView = (ImageView) titleBar.findViewById(R.id.img_right);
            if(mShareView != null){
                mShareView.setImageDrawable(JHThemeUtil.getDrawable(getContext(),R.mipmap.theme_person_information_title_share));
            }
        }
    }
}
