package com.jh.jhpersonal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.common.login.LoginActivity;
import com.jh.jhpersonal.iview.IPBaseFragment;
import com.jh.jhpersonal.presenter.PBasePresenter;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.mypersonalpager.entity.ReqDto;
import com.jh.userinfo.BasicUserInfo;
import com.pelmedor.commonlib.R;

/**
 * 个人页上方的用户信息：头像、名称、账号和应用二维码地址；未登录时点击去登录
 */
public class PBaseFragment extends Fragment implements IPBaseFragment {

    private PBasePresenter mPresenter;

    private ImageView headView;
    private TextView nameView;
    private TextView accountView;
    private TextView qrView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so mPresenter is set before any view or callback method uses it.
        mPresenter = new PBasePresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_base_fragment, container, false);
        headView = (ImageView) view.findViewById(R.id.personal_head);
        nameView = (TextView) view.findViewById(R.id.personal_name);
        accountView = (TextView) view.findViewById(R.id.personal_account);
        qrView = (TextView) view.findViewById(R.id.personal_qr);
        // Only a logged-out user is sent to the login page; clicks while logged in do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPresenter.isLogin()) {
                    LoginActivity.startLogin(getActivity());
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On success initUserInfoSuccess requests the QR code again and redraws.
        mPresenter.initUserInfo();
        mPresenter.initUserQRCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so a login change made while away shows up here.
        refresh();
    }

    private void refresh() {
        // Callbacks can arrive before onCreateView has found the views; there is nothing to draw
        // then.
        if (nameView == null) {
            return;
        }
        // Logged out: account and QR text are cleared and the default head icon is shown.
        if (!mPresenter.isLogin()) {
            nameView.setText(R.string.personal_login);
            accountView.setText("");
            qrView.setText("");
            headView.setImageResource(R.drawable.jc6_user_icon);
            return;
        }
        BasicUserInfo user = mPresenter.getUserInfo();
        // Without user info the presenter is asked for a name with null.
        nameView.setText(mPresenter.getUserName(user == null ? null : user.getName()));
        accountView.setText(mPresenter.getUserAccount());
        ReqDto reqDto = mPresenter.getReqDto();
        qrView.setText(reqDto == null ? "" : reqDto.getUrl());
        // Without user info the head image is left as it was.
        if (user != null) {
            JHImageLoader.with(getContext()).url(user.getHeadIcon()).placeHolder(R.drawable.jc6_user_icon)
                    .error(R.drawable.jc6_user_icon).into(headView);
        }
    }

    @Override
    public void initUserInfoSuccess() {
        mPresenter.initUserQRCode();
        // Asks for the QR code again now that user info has loaded, then redraws.
        refresh();
    }

    @Override
    public void initUserInfoError(String message) {
        BaseToast.getInstance(getActivity(), message).show();
    }

    @Override
    public void login(String id, boolean isAnon) {
        refresh();
    }

    @Override
    public void logout(String id) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestory();
    }
}
