package com.jh.voiceannouncementinterface;

import android.content.Context;

import com.jh.voiceannouncementinterface.dto.BusinessContentDTO;

/**
 * 语音播报组件（组件名 "VoiceAnnouncementComponent"）
 */
public interface IVoiceControllerInterface {

    /**
     * 网页的播报请求：businessType 1 播报 dto 的内容，其他停止播报
     */
    void startVoiceAnnouncement(int businessType, BusinessContentDTO dto);

    /**
     * 共用的播报控制（暂停、继续、停止）
     */
    VoiceController getVoiceController(Context context, IVoicePlayInterface playInterface);
}
