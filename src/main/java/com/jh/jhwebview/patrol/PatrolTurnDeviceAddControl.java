/*
 * Opens the device component's bind-or-modify screen for the store and device named in a web
 * page's business JSON, with a toast when that component is not bundled.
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

public class PatrolTurnDeviceAddControl implements IBusinessDeal {
    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Null or empty requests are ignored.
        if(!TextUtils.isEmpty(strJson)){
            try {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson,WVBusinessDTO.class);
                String json = dto.getBusinessJson();
                if(!TextUtils.isEmpty(json)){
                    PatrolTurnDeviceDTO schoolDto = GsonUtil.parseMessage(json,PatrolTurnDeviceDTO.class);
                    // The device component is looked up by its component name, and the lookup
                    // returns null when it is absent.
                    IntelligentDeviceInterface inter = (IntelligentDeviceInterface) ImplerControl
                            .getInstance().getImpl(IntelligentDeviceContants.DEVICECOMPONENTNAME,
                                    "IntelligentDeviceInterface", null);
                    if(inter != null){
                        // Same call as PatrolTurnDeviceBindControl makes: adding and binding both
                        // go to gotoBindOrModDevice with the store id and device id.
                        inter.gotoBindOrModDevice(context, schoolDto.getStoreId(), schoolDto.getDeviceId());
                    }else{
                        Toast.makeText(context,"没有集成人员档案组件",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // A null dto or parsed device DTO throws a NullPointerException that is only
                // printed here.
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
