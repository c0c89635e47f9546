package com.jh.voiceannouncementcomponent.impl;

import android.content.Context;

import com.jh.voiceannouncementinterface.IVoiceControllerInterface;
import com.jh.voiceannouncementinterface.IVoicePlayInterface;
import com.jh.voiceannouncementinterface.VoiceController;
import com.jh.voiceannouncementinterface.dto.BusinessContentDTO;

/**
 * 语音播报组件的对外接口（键 "IVoiceControllerInterface"）
 */
public class VoiceControllerImpl implements IVoiceControllerInterface {

    @Override
    public void startVoiceAnnouncement(int businessType, BusinessContentDTO dto) {
        // The controller is not kept here; all work happens in the constructor call, with a fresh
        // instance on every request.
        new VoiceAnnouncementController(businessType, dto);
    }

    @Override
    public VoiceController getVoiceController(Context context, IVoicePlayInterface playInterface) {
        // Hands back whatever getInstance returns for this context and callback.
        return VoiceAnnouncementController.getInstance(context, playInterface);
    }
}
