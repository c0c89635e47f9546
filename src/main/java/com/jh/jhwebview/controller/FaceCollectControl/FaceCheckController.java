/*
 * Bridges an H5 face-check request to the face recognition component and reports the outcome to
 * the page as a JavaScript call. onStart looks up the component and starts its check activity. On
 * callback it builds a FaceModel whose state is 1 on success and 0 otherwise. postState turns that
 * model into Gson text and posts it as a WebEvent for the web view to run. The request JSON and
 * the tag are not read here.
 */
package com.jh.jhwebview.controller.FaceCollectControl;

import android.app.Activity;

import com.jh.FaceRecognitionComponentInterface.constants.FaceConstants;
import com.jh.FaceRecognitionComponentInterface.dto.IFaceStateCallback;
import com.jh.FaceRecognitionComponentInterface.dto.ResFaceFind;
import com.jh.FaceRecognitionComponentInterface.inter.FaceRecognInterface;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

public class FaceCheckController implements IBusinessDeal {
    @Override
    public void onStart(Activity context, String strJson, String urlTag) {

        // The component lookup returns null in a build without the face component; the page is
        // then told of a failure.
        FaceRecognInterface faceRecognInterface =  (FaceRecognInterface)ImplerControl.getInstance().getImpl(
                FaceConstants.FACERECORD_COMPONENT_NAME,
                "FaceRecognInterface",
                null);
        if (faceRecognInterface == null) {
            FaceModel failModel = new FaceModel();
            failModel.setState(0);
            postState(failModel);
            return;
        }
        faceRecognInterface.startFaceCheckActivity(context, new IFaceStateCallback() {
            @Override
            public void onCallBack(ResFaceFind obj) {

                FaceModel faceModel = new FaceModel();
                // A null result posts the model as freshly constructed, with neither state nor
                // data set here.
                if(obj != null){
                    faceModel.setState(obj.isIsSuccess()?1:0);
                    faceModel.setData(obj);
                }
                postState(faceModel);
            }
        });

    }

    private void postState(FaceModel userInfo) {
        WebEvent wevent = new WebEvent();
        // Builds, for example, javascript:onFaceCheckState({...}), with the Gson form of the model
        // inlined as the argument.
        String jsToWeb = "javascript:onFaceCheckState("+ GsonUtil.format(userInfo)+")";
        wevent.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(wevent);

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
