package com.jh.voiceannouncementinterface;

/**
 * 语音播报控制：播放、暂停、继续、停止、注销，由语音播报组件实现
 */
public class VoiceController {

    /**
     * Every method here is empty and does nothing unless a subclass overrides it.
     */
    public void onStart(String content) {
    }

    public void onSpeakPaused() {
    }

    public void onSpeakBegin() {
    }

    public void onStopSpeak() {
    }

    public void unRegister() {
    }
}
