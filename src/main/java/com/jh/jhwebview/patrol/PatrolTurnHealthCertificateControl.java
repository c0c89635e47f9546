/*
 * Opens the employee file list of the "employeefiles" component for the store in a web page's
 * business JSON, using list type 2 where PatrolFoodSecurityAdminControl uses 1.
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
 * 健康证
 */
public class PatrolTurnHealthCertificateControl implements IBusinessDeal {
    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // An empty request string is ignored.
        if(!TextUtils.isEmpty(strJson)){
            try {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson,WVBusinessDTO.class);
                String json = dto.getBusinessJson();
                if(!TextUtils.isEmpty(json)){
                    PatrolTurnSchoolDTO schoolDto = GsonUtil.parseMessage(json,PatrolTurnSchoolDTO.class);
                    // The component lookup returns null when employee files are not bundled, and
                    // the toast below handles that case.
                    IEmployeeFileInterface inter = (IEmployeeFileInterface) ImplerControl.getInstance().getImpl("employeefiles",
                            "IEmployeeFileInterface", null);
                    if(inter != null){
                        // Only the last argument differs from the food security admin handler: 2
                        // here instead of 1.
                        inter.startFileListActivity(context, schoolDto.getStoreId(),
                                "00000000-0000-0000-0000-000000000000", schoolDto.getStoreName(), 2);
                    }else{
                        Toast.makeText(context,"没有集成人员档案组件",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Null parse results raise a NullPointerException that is caught and printed here.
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
