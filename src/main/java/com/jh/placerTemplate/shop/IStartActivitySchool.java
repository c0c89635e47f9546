/*
 * Opens RectangleTwoStageActivity for a chosen school or store, passing every argument as a string
 * extra named after its parameter, together with first_layout set to true.
 */
package com.jh.placerTemplate.shop;

import android.content.Context;
import android.content.Intent;

import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageActivity;
import com.pelmedor.PlacerTemplateInterface.Interface.IStartActivityInterface;

public class IStartActivitySchool implements IStartActivityInterface {
    @Override
    public void startMySchoolActivity(Context context, String temporaryAppId, String temporaryOrgId, String temporaryOrgName, String temporaryStoreId, String temporaryStoreName, String temporaryStoreUrl, String temporaryStoreStatus) {
        Intent intent = new Intent(context, RectangleTwoStageActivity.class);
        // Boolean extra read by the receiving activity; the remaining extras are forwarded
        // unchanged, so a null argument becomes a null extra.
        intent.putExtra("first_layout",true);
        intent.putExtra("temporaryAppId",temporaryAppId);
        intent.putExtra("temporaryStoreId",temporaryStoreId);
        intent.putExtra("temporaryStoreName",temporaryStoreName);
        intent.putExtra("temporaryStoreUrl",temporaryStoreUrl);
        intent.putExtra("temporaryOrgId",temporaryOrgId);
        intent.putExtra("temporaryOrgName",temporaryOrgName);
        intent.putExtra("temporaryStoreStatus",temporaryStoreStatus);
        context.startActivity(intent);
    }
}
