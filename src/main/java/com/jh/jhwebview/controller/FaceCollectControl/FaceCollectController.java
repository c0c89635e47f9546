/*
 * Bridges an H5 face-collection request to the face recognition component's recognition activity
 * and reports the result to the page through onFaceCollectState. It looks up the component and
 * starts the activity. The callback's success flag maps to state 1 or 0, and the raw result is
 * attached. The model's Gson form is then posted as a WebEvent.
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

@SuppressWarnings("all")
public class FaceCollectController implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // If the face component is not integrated, the lookup returns null and an empty model is posted.
        FaceRecognInterface faceRecognInterface =  (FaceRecognInterface)ImplerControl.getInstance().getImpl(
				FaceConstants.FACERECORD_COMPONENT_NAME,
				"FaceRecognInterface",
				null);
        if (faceRecognInterface == null) {
            // No state is set on this path, so the page receives the model as freshly constructed
            // rather than an explicit 0.
            postState(new FaceModel());
            return;
        }
        faceRecognInterface.startFaceRocognitionActivity(context, new IFaceStateCallback() {
            @Override
            public void onCallBack(ResFaceFind obj) {
                FaceModel faceModel = new FaceModel();
                // A null callback result likewise posts a model with no state or data set.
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
        // The serialised model is placed directly inside the JavaScript call, for example
        // javascript:onFaceCollectState({...}).
        String jsToWeb = "javascript:onFaceCollectState("+ GsonUtil.format(userInfo)+")";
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
