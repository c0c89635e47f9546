package com.jh.voiceannouncementinterface;

/**
 * 播报结束的回调
 */
public interface IVoicePlayInterface {
    /**
     * Called when the current announcement has finished playing.
     */
    void playCompleted();
}
