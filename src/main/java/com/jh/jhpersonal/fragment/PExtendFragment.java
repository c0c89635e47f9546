package com.jh.jhpersonal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.pelmedor.commonlib.R;

/**
 * 个人页下方的功能项：隐私信息授权管理
 */
public class PExtendFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_extend_fragment, container, false);
        view.findViewById(R.id.personal_permission_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on each click. A null result gives a not-supported toast instead of
                // opening the settings.
                IPermissionControl control = (IPermissionControl) ImplerControl.getInstance()
                        .getImpl("permissionmanager", "IPermissionControl", null);
                if (control != null) {
                    control.gotoPermissionSettingActivity(getActivity());
                } else {
                    BaseToast.getInstance(getActivity(), R.string.new_personal_not_support).show();
                }
            }
        });
        return view;
    }
}
