package com.jh.jhwebview.voiceannouncements;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;
import com.jh.voiceannouncementinterface.IVoiceControllerInterface;
import com.jh.voiceannouncementinterface.dto.BusinessContentDTO;

/**
 * 语音播报（JHVoiceAnnouncements）：业务数据 {"businessType":1 播报 2 停止 3 暂停 4 继续,"businessJson":{"contentData":"文字"}}，交给语音播报组件；播报完网页收到 finishReadCallback()；没有语音播报组件时回传 functionNotSupport
 */
public class VoiceAnnouncementsControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        IVoiceControllerInterface voice = (IVoiceControllerInterface) ImplerControl.getInstance().getImpl("VoiceAnnouncementComponent", "IVoiceControllerInterface", null);
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        // Checks run in this order. A missing component reports functionNotSupport even when the
        // data is unparsable.
        if (voice == null) {
            WebEvent.postError(ResultTypeEnum.functionNotSupport, urlTag);
        } else if (dto == null) {
            WebEvent.postError(ResultTypeEnum.parseDTOError, urlTag);
        } else if (dto.getBusinessType() == 3) {
            voice.getVoiceController(context, null).onSpeakPaused();
        } else if (dto.getBusinessType() == 4) {
            voice.getVoiceController(context, null).onSpeakBegin();
        } else if (dto.getBusinessType() == 1 && TextUtils.isEmpty(dto.getBusinessJson())) {
            WebEvent.postError(ResultTypeEnum.parseDTOError, urlTag);
        } else {
            BusinessContentDTO content = TextUtils.isEmpty(dto.getBusinessJson()) ? null : GsonUtil.parseMessage(dto.getBusinessJson(), BusinessContentDTO.class);
            // Any type other than 3 or 4 ends here, unknown values included, and the component
            // decides what to do.
            voice.startVoiceAnnouncement(dto.getBusinessType(), content);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
