/*
 * Hosts the contacts screen inside a fragment. onCreate sends a logged-out user to login and
 * closes the contact activities. onViewCreated shows a progress dialog and asks
 * LoginAPPTypeManager for the user's identity. When the callback arrives, it dismisses the dialog
 * and adds a ContactsView, built in organisation mode when the app type is 2. onResume clears the
 * pending contact notification and the current user's new-message flag. The fragment also hides
 * the host activity's navigation bar, so that view must exist in the activity's layout.
 */
package com.jh.contactfriendshellcomponent.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.login.bean.CheckOrgUserDto;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendshellcomponent.view.ContactsView;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.NotificationUtilAdviews;
import com.pelmedor.commonlib.R;

public class ContactShellActivityFragment extends BaseCollectFragment implements View.OnClickListener {

    private Button retur;
    private static final AdvertiseSetting setting = AdvertiseSetting.getInstance();
    private ProgressDialog mProgressDialog;
    private IGroupManager mGroupManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The method returns normally after finish(), which only asks for the activity to close.
        if (!ILoginService.getIntance().isUserLogin()) {
            ContactActivityManager.finishAll();
            LoginActivity.startLogin(getActivity());
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_friend_shell_activity_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookup may return null, so it is checked here and again in onDestroy.
        mGroupManager = (IGroupManager) ImplerControl.getInstance().getImpl("contactGroup", "IGroupManager", null);
        if (mGroupManager != null) {
            mGroupManager.setClassName(this.getClass().getName());
        }
        // initTabView must run before the identity request, because the callback dismisses
        // mProgressDialog, which initTabView creates.
        initTabView();
        CheckOrgUserDto dto = new CheckOrgUserDto();
        String orgId = AppSystem.getInstance().readXMLFromAssets(
                "appId.xml", "orgId");

        dto.setOrgId(orgId);
        dto.setUserId(ContextDTO.getCurrentUserId());
        LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack() {
            @Override
            public void apptype(int apptype, String orgId, String orgCreatorId) {
                boolean type = false;
                // Only app type 2 selects the organisation view; every other value shows the plain
                // contacts view.
                if (apptype == 2) {
                    type = true;
                }
                mProgressDialog.dismiss();
                initViewPager(type);
            }
        });

        RelativeLayout topbar = (RelativeLayout) getActivity().findViewById(R.id.include_nav_return_layout);
        topbar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        NotificationUtilAdviews.getInstance().cancelNotification();
        setting.setHasNewMessage(ContextDTO.getCurrentUserId(), false);
        super.onResume();
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager(boolean isOrg) {
        // The return button is wired to onClick but hidden here, so that handler fires only once
        // the button is made visible.
        retur = (Button) getActivity().findViewById(R.id.contact_friend_shell_component_return);
        retur.setOnClickListener(this);
        retur.setVisibility(View.GONE);
        LinearLayout contacts = (LinearLayout) getActivity().findViewById(R.id.contacts);

        ContactsView view = new ContactsView();
        // Each call appends another view to the contacts container, so a second identity callback
        // would show the list twice.
        View v = view.getContactsView(getActivity(), isOrg);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        rlp.gravity = Gravity.CENTER_VERTICAL;
        v.setLayoutParams(rlp);
        contacts.addView(v);

    }

    private void initTabView() {
        initProgressDialog();

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (R.id.contact_friend_shell_component_return == vid) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mGroupManager != null) {
            mGroupManager.setClassName(this.getClass().getName());
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Call this only after initProgressDialog, since it dismisses that dialog. The fragment must
     * also be attached, because getActivity() supplies both the UI thread and the toast context.
     */
    public void showToastOnUiThread(final int resid) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), resid, Toast.LENGTH_SHORT).show();
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化进度条
     */
    private void initProgressDialog() {
        // Back can cancel the dialog but an outside touch cannot. The empty cancel listener means
        // cancelling only hides the dialog, and the identity callback still builds the view later.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.cc_checkOrg));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
        mProgressDialog.show();
    }

}
