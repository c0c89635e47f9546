/*
 * Reacts to a web page request by unwrapping the business JSON, reading the store id and name, and
 * opening the employee file list of the "employeefiles" component with list type 1. A toast
 * reports when that component is absent.
 */
package com.jh.jhwebview.patrol;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.component.getImpl.ImplerControl;
import com.jh.employeefilesinterface.interfaces.IEmployeeFileInterface;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;

/**
 * 打开人员档案列表
 */
public class PatrolFoodSecurityAdminControl implements IBusinessDeal {
    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // An empty or null request is ignored without feedback.
        if(!TextUtils.isEmpty(strJson)){
            try {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson,WVBusinessDTO.class);
                String json = dto.getBusinessJson();
                if(!TextUtils.isEmpty(json)){
                    PatrolTurnSchoolDTO schoolDto = GsonUtil.parseMessage(json,PatrolTurnSchoolDTO.class);
                    // The component is looked up at run time and is null when it is not bundled,
                    // which the branch below handles.
                    IEmployeeFileInterface inter = (IEmployeeFileInterface) ImplerControl.getInstance().getImpl("employeefiles",
                            "IEmployeeFileInterface", null);
                    if(inter != null){
                        inter.startFileListActivity(context, schoolDto.getStoreId(),
                                "00000000-0000-0000-0000-000000000000", schoolDto.getStoreName(), 1);
                    }else{
                        Toast.makeText(context,"没有集成人员档案组件",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // A null dto or schoolDto raises a NullPointerException that is caught here and
                // only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
