/*
 * Opens the patrol business component's promise list screen for the store id found in a web page's
 * business JSON. When the component is missing, BaseToastV shows a short message instead of a
 * system Toast.
 */
package com.jh.jhwebview.patrol;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.patrolbusinessinterface.constants.PatrolBusinessContants;
import com.jh.patrolbusinessinterface.interfaces.IPatrolBusinessManageInterface;
import com.jh.util.GsonUtil;

/**
 * 安全承诺书列表
 */
public class PatrolTurnSafePromiseControl implements IBusinessDeal {
    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Empty input is dropped without a message.
        if(!TextUtils.isEmpty(strJson)){
            try {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson,WVBusinessDTO.class);
                String json = dto.getBusinessJson();
                if(!TextUtils.isEmpty(json)){
                    PatrolTurnSchoolDTO schoolDto = GsonUtil.parseMessage(json,PatrolTurnSchoolDTO.class);
                    // The component is fetched by the name in PatrolBusinessContants and cast to
                    // the manage interface; null means it is not bundled.
                    IPatrolBusinessManageInterface impl = (IPatrolBusinessManageInterface) ImplerControl.getInstance().getImpl(PatrolBusinessContants.FOODSORIGINCOMPONENTNAME,
                            "IPatrolBusinessManageInterface", null);
                    if(impl != null){
                        // Only the store id is passed on; the store name in the payload is not
                        // read here.
                        impl.goToPromiseListActivity(context, schoolDto.getStoreId());
                    }else{
                        BaseToastV.getInstance(context).showToastShort("暂不支持该功能");
                    }
                }
            } catch (Exception e) {
                // A null dto or schoolDto throws here and is only printed.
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
