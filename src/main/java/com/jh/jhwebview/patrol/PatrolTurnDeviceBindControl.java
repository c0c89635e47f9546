/*
 * Unwraps the business JSON of a web page request into store and device ids and hands them to the
 * device component's bind-or-modify screen, showing a toast if that component is missing.
 */
package com.jh.jhwebview.patrol;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.component.getImpl.ImplerControl;
import com.jh.deviceinterface.constants.IntelligentDeviceContants;
import com.jh.deviceinterface.interfaces.IntelligentDeviceInterface;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;

/**
 * 绑定或修改设备
 */
public class PatrolTurnDeviceBindControl implements IBusinessDeal {
    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Nothing happens for an empty request.
        if(!TextUtils.isEmpty(strJson)){
            try {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson,WVBusinessDTO.class);
                String json = dto.getBusinessJson();
                if(!TextUtils.isEmpty(json)){
                    PatrolTurnDeviceDTO schoolDto = GsonUtil.parseMessage(json,PatrolTurnDeviceDTO.class);
                    // Resolved at run time from the component registry; null means the device
                    // component is not part of the build.
                    IntelligentDeviceInterface inter = (IntelligentDeviceInterface) ImplerControl
                            .getInstance().getImpl(IntelligentDeviceContants.DEVICECOMPONENTNAME,
                                    "IntelligentDeviceInterface", null);
                    if(inter != null){
                        // Behaves the same as PatrolTurnDeviceAddControl, which makes this same
                        // call.
                        inter.gotoBindOrModDevice(context, schoolDto.getStoreId(), schoolDto.getDeviceId());
                    }else{
                        Toast.makeText(context,"没有集成人员档案组件",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Null parse results end here as a NullPointerException, printed but not reported
                // to the page.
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
